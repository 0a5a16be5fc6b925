/*
 * Binds a row_faq card to its count frame and label, arrow image, description, separator text and
 * title. inflate builds the row and passes its root to bind. bind finds the six children by ID
 * before building the binding through the private constructor. A row with any of them absent fails
 * with a NullPointerException naming the first one not found, and no partial binding is returned.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class RowFaqBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A FrameLayout wrapping the count. It is kept as its own field so the container can be changed
   * apart from the tvCount text.
   */
  @NonNull
  public final FrameLayout frameCount;

  /**
   * Typed as AppCompatImageView, so the view with this ID must be that class or a subclass, or the
   * lookup assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final SemiboldTextView tvCount;

  @NonNull
  public final RegularTextView tvDesc;

  /**
   * A plain TextView, unlike the custom-font text views beside it.
   */
  @NonNull
  public final TextView tvSep;

  @NonNull
  public final SemiboldTextView tvTitle;

  private RowFaqBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout frameCount,
      @NonNull AppCompatImageView ivArrow, @NonNull SemiboldTextView tvCount,
      @NonNull RegularTextView tvDesc, @NonNull TextView tvSep, @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.frameCount = frameCount;
    this.ivArrow = ivArrow;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvSep = tvSep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached and without a parent, so its layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the returned view as the card root that bind casts. Attachment is
    // done separately below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.row_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaqBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so a break leaves the failed ID. The order runs frameCount,
    // ivArrow, tvCount, tvDesc, tvSep, tvTitle. If tvCount and tvTitle are both absent, tvCount is
    // reported.
    missingId: {
      id = R.id.frameCount;
      FrameLayout frameCount = rootView.findViewById(id);
      if (frameCount == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvCount;
      SemiboldTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSep;
      TextView tvSep = rootView.findViewById(id);
      if (tvSep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The card cast runs after every lookup has passed. A root of another type throws
      // ClassCastException.
      return new RowFaqBinding((MaterialCardView) rootView, frameCount, ivArrow, tvCount, tvDesc,
          tvSep, tvTitle);
    }
    // Reached only by a break. The numeric ID is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
