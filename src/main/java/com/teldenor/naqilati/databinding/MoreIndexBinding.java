/*
 * Binds a more_index row card to its icon, indicator image, separator and title. inflate creates
 * the tree and passes its root to bind. bind looks up all four children by ID before building the
 * binding through the private constructor. A binding only exists with every view present. The
 * first absent ID becomes a NullPointerException carrying its resource name.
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
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class MoreIndexBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Typed as plain View, so any view class carrying the sep1 ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View sep1;

  @NonNull
  public final RegularTextView tvTitle;

  private MoreIndexBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIndicator, @NonNull View sep1, @NonNull RegularTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIndicator = ivIndicator;
    this.sep1 = sep1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it starts detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams. The row is added to it below only if
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.more_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreIndexBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID. The order is ivIcon,
    // ivIndicator, sep1, tvTitle, so the earliest absent one is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageView ivIndicator = rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = rootView.findViewById(id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The card cast runs after every lookup has passed. A root of another type throws
      // ClassCastException here.
      return new MoreIndexBinding((MaterialCardView) rootView, ivIcon, ivIndicator, sep1, tvTitle);
    }
    // Turns the numeric ID left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
