/*
 * Wraps one inflated R.layout.home_category_index tree rooted at a MaterialCardView. It exposes
 * that card together with an ImageView, a RegularTextView and a SemiboldTextView. Both inflate
 * methods end in bind, which casts the root and looks up three children, throwing
 * NullPointerException with the first missing id.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class HomeCategoryIndexBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor parameters.
   */
  @NonNull
  public final MaterialCardView cvBG;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final SemiboldTextView tvTitle;

  private HomeCategoryIndexBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvBG, @NonNull ImageView ivLogo, @NonNull RegularTextView tvDesc,
      @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.cvBG = cvBG;
    this.ivLogo = ivLogo;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the card without attaching it. The
    // manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_category_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryIndexBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a MaterialCardView throws ClassCastException
      // before any child lookup.
      MaterialCardView cvBG = (MaterialCardView) rootView;

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeCategoryIndexBinding((MaterialCardView) rootView, cvBG, ivLogo, tvDesc,
          tvTitle);
    }
    // For example, if tvDesc is absent, the ivLogo lookup succeeds and the second check breaks
    // out. The message then ends with the resource name of R.id.tvDesc, and tvTitle is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
