/*
 * Holds typed references to the card and its five child views of the home_order_index layout, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID and checks that it exists, and only then builds
 * the binding through the private constructor. A binding therefore always holds non-null views.
 * The first child that bind cannot find ends the call with a NullPointerException naming that ID.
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

public final class HomeOrderIndexBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the card so callers need
   * no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RegularTextView tvByName;

  @NonNull
  public final RegularTextView tvByTitle;

  @NonNull
  public final RegularTextView tvDate;

  @NonNull
  public final SemiboldTextView tvTitle;

  private HomeOrderIndexBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivIcon,
      @NonNull RegularTextView tvByName, @NonNull RegularTextView tvByTitle,
      @NonNull RegularTextView tvDate, @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvByName = tvByName;
    this.tvByTitle = tvByTitle;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeOrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to turn the root's layout_ attributes into
    // LayoutParams, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeOrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply LayoutParams without attaching. This way
    // bind receives the layout's own root rather than the parent. Attachment happens below only on
    // request, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_order_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeOrderIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in the order ivIcon, tvByName, tvByTitle, tvDate, tvTitle.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvByName;
      RegularTextView tvByName = rootView.findViewById(id);
      if (tvByName == null) {
        break missingId;
      }

      id = R.id.tvByTitle;
      RegularTextView tvByTitle = rootView.findViewById(id);
      if (tvByTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      RegularTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a MaterialCardView
      // fails here with ClassCastException.
      return new HomeOrderIndexBinding((MaterialCardView) rootView, ivIcon, tvByName, tvByTitle,
          tvDate, tvTitle);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
