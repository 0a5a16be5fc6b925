/*
 * Holds typed references to the views of the activity_order_details layout under a RelativeLayout
 * root: the included back app bar as a nested BackAppbarBinding, eight MaterialButtons, four
 * SemiboldEditText fields, a MaterialCardView with a RecyclerView, an ImageView and ten text
 * views. Instances come only from bind, reached directly or through either inflate overload. bind
 * resolves twenty-six children by ID in field order and hands them, with the root, to the private
 * constructor. Any missing ID aborts with an exception, so a returned binding never has a null
 * field.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldEditText;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class ActivityOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a plain view. It wraps the view found under the appbar ID, and
   * its own children are reached through it.
   */
  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final MaterialButton btnCancelOrder;

  @NonNull
  public final MaterialButton btnDeliverOrder;

  @NonNull
  public final MaterialButton btnNavigateDropOff;

  @NonNull
  public final MaterialButton btnNavigatePickup;

  @NonNull
  public final MaterialButton btnPickUpOrder;

  @NonNull
  public final MaterialButton btnRateOrder;

  @NonNull
  public final MaterialButton btnReorder;

  @NonNull
  public final MaterialButton btnTrackOrder;

  /**
   * Looked up by its own ID. bind does not check how it relates to rvImages in the tree.
   */
  @NonNull
  public final MaterialCardView cvImages;

  /**
   * bind only checks that each of the four edit fields exists. Their content and input state are
   * left to callers.
   */
  @NonNull
  public final SemiboldEditText edtDateTime;

  @NonNull
  public final SemiboldEditText edtItemName;

  @NonNull
  public final SemiboldEditText edtNotes;

  @NonNull
  public final SemiboldEditText edtWeight;

  @NonNull
  public final ImageView ivFromTo;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SemiboldTextView tvForOrder;

  @NonNull
  public final RegularTextView tvFrom;

  @NonNull
  public final RegularTextView tvFromDetails;

  @NonNull
  public final SemiboldTextView tvOrderNumber;

  @NonNull
  public final SemiboldTextView tvService;

  @NonNull
  public final SemiboldTextView tvShippingCost;

  @NonNull
  public final SemiboldTextView tvStatus;

  @NonNull
  public final RegularTextView tvTo;

  @NonNull
  public final RegularTextView tvToDetails;

  @NonNull
  public final SemiboldTextView tvTotal;

  /**
   * Parameters follow the lookup order in bind. Adding a view means inserting it at the matching
   * position in the fields, the parameter list, the assignments and the constructor call in bind.
   */
  private ActivityOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull MaterialButton btnCancelOrder,
      @NonNull MaterialButton btnDeliverOrder, @NonNull MaterialButton btnNavigateDropOff,
      @NonNull MaterialButton btnNavigatePickup, @NonNull MaterialButton btnPickUpOrder,
      @NonNull MaterialButton btnRateOrder, @NonNull MaterialButton btnReorder,
      @NonNull MaterialButton btnTrackOrder, @NonNull MaterialCardView cvImages,
      @NonNull SemiboldEditText edtDateTime, @NonNull SemiboldEditText edtItemName,
      @NonNull SemiboldEditText edtNotes, @NonNull SemiboldEditText edtWeight,
      @NonNull ImageView ivFromTo, @NonNull RecyclerView rvImages,
      @NonNull SemiboldTextView tvForOrder, @NonNull RegularTextView tvFrom,
      @NonNull RegularTextView tvFromDetails, @NonNull SemiboldTextView tvOrderNumber,
      @NonNull SemiboldTextView tvService, @NonNull SemiboldTextView tvShippingCost,
      @NonNull SemiboldTextView tvStatus, @NonNull RegularTextView tvTo,
      @NonNull RegularTextView tvToDetails, @NonNull SemiboldTextView tvTotal) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnCancelOrder = btnCancelOrder;
    this.btnDeliverOrder = btnDeliverOrder;
    this.btnNavigateDropOff = btnNavigateDropOff;
    this.btnNavigatePickup = btnNavigatePickup;
    this.btnPickUpOrder = btnPickUpOrder;
    this.btnRateOrder = btnRateOrder;
    this.btnReorder = btnReorder;
    this.btnTrackOrder = btnTrackOrder;
    this.cvImages = cvImages;
    this.edtDateTime = edtDateTime;
    this.edtItemName = edtItemName;
    this.edtNotes = edtNotes;
    this.edtWeight = edtWeight;
    this.ivFromTo = ivFromTo;
    this.rvImages = rvImages;
    this.tvForOrder = tvForOrder;
    this.tvFrom = tvFrom;
    this.tvFromDetails = tvFromDetails;
    this.tvOrderNumber = tvOrderNumber;
    this.tvService = tvService;
    this.tvShippingCost = tvShippingCost;
    this.tvStatus = tvStatus;
    this.tvTo = tvTo;
    this.tvToDetails = tvToDetails;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is left to the addView below,
    // so the view is added once.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming the child just
    // tried, so the return is skipped and the throw runs. For example, if btnRateOrder is absent,
    // id is left at its ID, the nineteen lookups after it never run, and the message names
    // btnRateOrder even if later views are also missing.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs right after the appbar check and before the other twenty-five
      // lookups. It happens even when a later view turns out to be missing.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.btnCancelOrder;
      MaterialButton btnCancelOrder = rootView.findViewById(id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.btnDeliverOrder;
      MaterialButton btnDeliverOrder = rootView.findViewById(id);
      if (btnDeliverOrder == null) {
        break missingId;
      }

      id = R.id.btnNavigateDropOff;
      MaterialButton btnNavigateDropOff = rootView.findViewById(id);
      if (btnNavigateDropOff == null) {
        break missingId;
      }

      id = R.id.btnNavigatePickup;
      MaterialButton btnNavigatePickup = rootView.findViewById(id);
      if (btnNavigatePickup == null) {
        break missingId;
      }

      id = R.id.btnPickUpOrder;
      MaterialButton btnPickUpOrder = rootView.findViewById(id);
      if (btnPickUpOrder == null) {
        break missingId;
      }

      id = R.id.btnRateOrder;
      MaterialButton btnRateOrder = rootView.findViewById(id);
      if (btnRateOrder == null) {
        break missingId;
      }

      id = R.id.btnReorder;
      MaterialButton btnReorder = rootView.findViewById(id);
      if (btnReorder == null) {
        break missingId;
      }

      id = R.id.btnTrackOrder;
      MaterialButton btnTrackOrder = rootView.findViewById(id);
      if (btnTrackOrder == null) {
        break missingId;
      }

      id = R.id.cvImages;
      MaterialCardView cvImages = rootView.findViewById(id);
      if (cvImages == null) {
        break missingId;
      }

      id = R.id.edtDateTime;
      SemiboldEditText edtDateTime = rootView.findViewById(id);
      if (edtDateTime == null) {
        break missingId;
      }

      id = R.id.edtItemName;
      SemiboldEditText edtItemName = rootView.findViewById(id);
      if (edtItemName == null) {
        break missingId;
      }

      id = R.id.edtNotes;
      SemiboldEditText edtNotes = rootView.findViewById(id);
      if (edtNotes == null) {
        break missingId;
      }

      id = R.id.edtWeight;
      SemiboldEditText edtWeight = rootView.findViewById(id);
      if (edtWeight == null) {
        break missingId;
      }

      id = R.id.ivFromTo;
      ImageView ivFromTo = rootView.findViewById(id);
      if (ivFromTo == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvForOrder;
      SemiboldTextView tvForOrder = rootView.findViewById(id);
      if (tvForOrder == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      RegularTextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvFromDetails;
      RegularTextView tvFromDetails = rootView.findViewById(id);
      if (tvFromDetails == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      SemiboldTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvService;
      SemiboldTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvShippingCost;
      SemiboldTextView tvShippingCost = rootView.findViewById(id);
      if (tvShippingCost == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      SemiboldTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTo;
      RegularTextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tvToDetails;
      RegularTextView tvToDetails = rootView.findViewById(id);
      if (tvToDetails == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      SemiboldTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even with every
      // child found.
      return new ActivityOrderDetailsBinding((RelativeLayout) rootView, binding_appbar,
          btnCancelOrder, btnDeliverOrder, btnNavigateDropOff, btnNavigatePickup, btnPickUpOrder,
          btnRateOrder, btnReorder, btnTrackOrder, cvImages, edtDateTime, edtItemName, edtNotes,
          edtWeight, ivFromTo, rvImages, tvForOrder, tvFrom, tvFromDetails, tvOrderNumber,
          tvService, tvShippingCost, tvStatus, tvTo, tvToDetails, tvTotal);
    }
    // getResourceName gives the package:type/name form of the ID that failed. The unchecked
    // NullPointerException needs no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
