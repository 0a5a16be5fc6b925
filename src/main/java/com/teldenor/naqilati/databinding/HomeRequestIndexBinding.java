/*
 * Binds the home_request_index card to its accept and decline buttons and three text views, so a
 * caller can wire clicks and set text through fields. inflate creates the tree and hands the root
 * to bind. bind resolves every child by ID before anything is built, so a binding exists only when
 * all five views were found. Otherwise bind throws a NullPointerException carrying the resource
 * name of the first absent view.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class HomeRequestIndexBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind was given, cast to the card type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final MaterialButton declineBtn;

  @NonNull
  public final RegularTextView tvDate;

  @NonNull
  public final RegularTextView tvService;

  @NonNull
  public final SemiboldTextView tvTitle;

  private HomeRequestIndexBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton acceptBtn, @NonNull MaterialButton declineBtn,
      @NonNull RegularTextView tvDate, @NonNull RegularTextView tvService,
      @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.declineBtn = declineBtn;
    this.tvDate = tvDate;
    this.tvService = tvService;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRequestIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent, so the root's layout_ attributes get no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRequestIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the root is never attached by the inflater. When
    // attachToParent is true it is added just below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.home_request_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRequestIndexBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit. Any null lookup jumps past the return with id
    // still set to the ID that failed.
    missingId: {
      // Lookups run in a fixed order: acceptBtn, declineBtn, tvDate, tvService, tvTitle. If both
      // buttons are absent, the error names acceptBtn.
      id = R.id.acceptBtn;
      MaterialButton acceptBtn = rootView.findViewById(id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.declineBtn;
      MaterialButton declineBtn = rootView.findViewById(id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.tvDate;
      RegularTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvService;
      RegularTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens after all lookups. A root of another class fails with
      // ClassCastException, not with the missing-view message.
      return new HomeRequestIndexBinding((MaterialCardView) rootView, acceptBtn, declineBtn, tvDate,
          tvService, tvTitle);
    }
    // getResourceName turns the stored integer ID back into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
