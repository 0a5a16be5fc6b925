/*
 * Gives typed access to a second map-based step screen. It binds the same first eight children as
 * the first step binding, then four text views for a from place, a to place and their details
 * instead of a single pickup text. inflate produces the tree and defers to bind. bind checks the
 * twelve children in declaration order and builds the binding only when none is missing; otherwise
 * it throws with the name of the first absent id.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

/**
 * Instances exist only through bind, and every field is final. The binding therefore always points
 * at the views present when bind ran.
 */
public final class ActivityStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addDetailsBtn;

  @NonNull
  public final StepAppbarBinding appbar;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layButtons;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * One of four text views that replace the single pickup text of the first step. All four are
   * required by bind.
   */
  @NonNull
  public final RegularTextView tvFrom;

  @NonNull
  public final RegularTextView tvFromDetails;

  @NonNull
  public final RegularTextView tvTo;

  @NonNull
  public final RegularTextView tvToDetails;

  private ActivityStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addDetailsBtn, @NonNull StepAppbarBinding appbar,
      @NonNull MaterialCardView cvSearch, @NonNull ImageView ivMyLocation, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layButtons, @NonNull FrameLayout mapContainer,
      @NonNull MaterialButton nextBtn, @NonNull RegularTextView tvFrom,
      @NonNull RegularTextView tvFromDetails, @NonNull RegularTextView tvTo,
      @NonNull RegularTextView tvToDetails) {
    this.rootView = rootView;
    this.addDetailsBtn = addDetailsBtn;
    this.appbar = appbar;
    this.cvSearch = cvSearch;
    this.ivMyLocation = ivMyLocation;
    this.ivSearch = ivSearch;
    this.layButtons = layButtons;
    this.mapContainer = mapContainer;
    this.nextBtn = nextBtn;
    this.tvFrom = tvFrom;
    this.tvFromDetails = tvFromDetails;
    this.tvTo = tvTo;
    this.tvToDetails = tvToDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached so inflate returns it, not the parent. attachToParent
    // true with a null parent throws at the addView call.
    View root = inflater.inflate(R.layout.activity_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws from bind after inflation, and after the add when attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static ActivityStep2Binding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the failing id in place for the message.
    int id;
    missingId: {
      // The order matches the fields. For example, if both tvFrom and tvToDetails are missing,
      // tvFrom is reported, because it is checked third from last.
      id = R.id.addDetailsBtn;
      MaterialButton addDetailsBtn = rootView.findViewById(id);
      if (addDetailsBtn == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Wraps the found app bar view. Errors raised inside the nested bind propagate as they are.
      StepAppbarBinding binding_appbar = StepAppbarBinding.bind(appbar);

      id = R.id.cv_search;
      MaterialCardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.ivMyLocation;
      ImageView ivMyLocation = rootView.findViewById(id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layButtons;
      LinearLayout layButtons = rootView.findViewById(id);
      if (layButtons == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      // findViewById returns the first matching view in the tree. The typed assignment throws
      // ClassCastException if that view is not a RegularTextView.
      RegularTextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvFromDetails;
      RegularTextView tvFromDetails = rootView.findViewById(id);
      if (tvFromDetails == null) {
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

      // All twelve required children were found. The root must be a RelativeLayout, or the cast
      // throws.
      return new ActivityStep2Binding((RelativeLayout) rootView, addDetailsBtn, binding_appbar,
          cvSearch, ivMyLocation, ivSearch, layButtons, mapContainer, nextBtn, tvFrom, tvFromDetails,
          tvTo, tvToDetails);
    }
    // Converts the failed id into a resource name so the exception message identifies the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
