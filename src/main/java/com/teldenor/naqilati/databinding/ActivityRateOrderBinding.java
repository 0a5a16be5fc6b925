/*
 * Gives typed access to the views of a rating screen: an app bar, a rating bar, a comment field, a
 * rate button, a logo and three text views. inflate builds the hierarchy from the layout and hands
 * it to bind. bind finds each view by id in declaration order and constructs the instance only
 * when all eight are present. The first missing id stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularEditText;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Built only inside bind through the private constructor, so every view it holds passed a null
 * check there.
 */
public final class ActivityRateOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final MaterialButton btnRate;

  @NonNull
  public final RegularEditText etReviewComment;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The rating bar comes from the com.willy.ratingbar library. A view under this id of any other
   * class fails the typed assignment in bind.
   */
  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final SemiboldTextView tvTitle;

  @NonNull
  public final RegularTextView tvWrite;

  private ActivityRateOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull MaterialButton btnRate,
      @NonNull RegularEditText etReviewComment, @NonNull ImageView ivLogo,
      @NonNull ScaleRatingBar simpleRatingBar, @NonNull RegularTextView tvContent,
      @NonNull SemiboldTextView tvTitle, @NonNull RegularTextView tvWrite) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnRate = btnRate;
    this.etReviewComment = etReviewComment;
    this.ivLogo = ivLogo;
    this.simpleRatingBar = simpleRatingBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvWrite = tvWrite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given. The inflater therefore returns
    // the layout root itself rather than the parent, which is what bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_rate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateOrderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar view is found first and only then wrapped. Any exception from the nested bind
      // leaves this method unchanged.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.btnRate;
      // A view with this id that is not a MaterialButton fails here with ClassCastException, not
      // with the missing-view error.
      MaterialButton btnRate = rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.etReviewComment;
      RegularEditText etReviewComment = rootView.findViewById(id);
      if (etReviewComment == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      ScaleRatingBar simpleRatingBar = rootView.findViewById(id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RegularTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWrite;
      RegularTextView tvWrite = rootView.findViewById(id);
      if (tvWrite == null) {
        break missingId;
      }

      // All eight required views were found. The root must be a RelativeLayout, or this cast
      // throws.
      return new ActivityRateOrderBinding((RelativeLayout) rootView, binding_appbar, btnRate,
          etReviewComment, ivLogo, simpleRatingBar, tvContent, tvTitle, tvWrite);
    }
    // If only tvWrite is missing, seven lookups succeed and the message names tvWrite's resource.
    // getResourceName itself throws Resources.NotFoundException when the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
