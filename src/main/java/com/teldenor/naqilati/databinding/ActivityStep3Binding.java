/*
 * Holds typed references to every view the activity_step3 layout must contain, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which pass the new root on to bind, or calls bind directly on a view tree that already
 * exists. bind resolves each required id under the root, wraps the appbar subtree in its own
 * StepAppbarBinding, and throws at the first id it cannot find. All fields are final, so a binding
 * stays tied to the one view tree it was built from.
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

/**
 * Instances come only from bind because the constructor is private; each field's declared type
 * must match the class of the view carrying that id, or the assignment in bind fails with a
 * ClassCastException.
 */
public final class ActivityStep3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included appbar layout rather than a view, built from the view found
   * under the appbar id.
   */
  @NonNull
  public final StepAppbarBinding appbar;

  @NonNull
  public final MaterialButton btnPlaceOrder;

  @NonNull
  public final MaterialCardView cvCash;

  @NonNull
  public final MaterialCardView cvCredit;

  @NonNull
  public final MaterialCardView cvImages;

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
  public final SemiboldTextView tvService;

  @NonNull
  public final SemiboldTextView tvShippingCost;

  @NonNull
  public final RegularTextView tvTo;

  @NonNull
  public final RegularTextView tvToDetails;

  @NonNull
  public final SemiboldTextView tvTotal;

  /**
   * Only stores references; every lookup and null check has already happened in bind, so no
   * argument arrives here as null.
   */
  private ActivityStep3Binding(@NonNull RelativeLayout rootView, @NonNull StepAppbarBinding appbar,
      @NonNull MaterialButton btnPlaceOrder, @NonNull MaterialCardView cvCash,
      @NonNull MaterialCardView cvCredit, @NonNull MaterialCardView cvImages,
      @NonNull SemiboldEditText edtDateTime, @NonNull SemiboldEditText edtItemName,
      @NonNull SemiboldEditText edtNotes, @NonNull SemiboldEditText edtWeight,
      @NonNull ImageView ivFromTo, @NonNull RecyclerView rvImages,
      @NonNull SemiboldTextView tvForOrder, @NonNull RegularTextView tvFrom,
      @NonNull RegularTextView tvFromDetails, @NonNull SemiboldTextView tvService,
      @NonNull SemiboldTextView tvShippingCost, @NonNull RegularTextView tvTo,
      @NonNull RegularTextView tvToDetails, @NonNull SemiboldTextView tvTotal) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnPlaceOrder = btnPlaceOrder;
    this.cvCash = cvCash;
    this.cvCredit = cvCredit;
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
    this.tvService = tvService;
    this.tvShippingCost = tvShippingCost;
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
  public static ActivityStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent is available to build layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done separately below, so the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.activity_step3, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the view is added before bind
      // runs, so the binding is built from a tree that is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the ids, not only one from inflate, but the root itself
   * must be a RelativeLayout because of the cast in the return.
   */
  @NonNull
  public static ActivityStep3Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, and id always holds the last id tried, so only the first missing
    // view is named: with both cvCash and tvTotal absent, the search stops at cvCash and never
    // looks up tvTotal.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Views inside the appbar are resolved and checked by StepAppbarBinding.bind, not by this
      // method.
      StepAppbarBinding binding_appbar = StepAppbarBinding.bind(appbar);

      id = R.id.btnPlaceOrder;
      MaterialButton btnPlaceOrder = rootView.findViewById(id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.cvCash;
      MaterialCardView cvCash = rootView.findViewById(id);
      if (cvCash == null) {
        break missingId;
      }

      id = R.id.cvCredit;
      MaterialCardView cvCredit = rootView.findViewById(id);
      if (cvCredit == null) {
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

      // Reached only when every lookup returned a view; the cast assumes the layout's root element
      // is a RelativeLayout.
      return new ActivityStep3Binding((RelativeLayout) rootView, binding_appbar, btnPlaceOrder,
          cvCash, cvCredit, cvImages, edtDateTime, edtItemName, edtNotes, edtWeight, ivFromTo,
          rvImages, tvForOrder, tvFrom, tvFromDetails, tvService, tvShippingCost, tvTo, tvToDetails,
          tvTotal);
    }
    // Converts the numeric id into its package:type/name resource string, so the message names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
