/*
 * Binds a notification_index card to its date and title text views. inflate produces the tree and
 * hands it to bind. bind finds both children by ID and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class NotificationIndexBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the card type, so callers can treat the whole row as one view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RegularTextView tvDate;

  @NonNull
  public final SemiboldTextView tvTitle;

  private NotificationIndexBinding(@NonNull MaterialCardView rootView,
      @NonNull RegularTextView tvDate, @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes get no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The optional addView below does, and it needs parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvDate is checked before tvTitle. id keeps the ID being searched, so a break reports
      // exactly that one.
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

      // The cast to MaterialCardView happens only after both lookups succeed.
      return new NotificationIndexBinding((MaterialCardView) rootView, tvDate, tvTitle);
    }
    // Reached only through a break. It converts the stored ID to its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
