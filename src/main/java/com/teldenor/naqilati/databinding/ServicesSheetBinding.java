/*
 * View binding for the services_sheet layout: a LinearLayout root holding a done button, a
 * RecyclerView of services and a title text view. Both inflate overloads inflate without
 * attaching, add the root to the parent themselves when asked, then hand it to bind. bind looks up
 * each required child by id in a fixed order and builds the holder only when all three are found;
 * otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;

public final class ServicesSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final SemiboldTextView tvTimeTitle;

  private ServicesSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull RecyclerView rvServices, @NonNull SemiboldTextView tvTimeTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvServices = rvServices;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the layout params resolve from the parent without
    // adding the view yet.
    View root = inflater.inflate(R.layout.services_sheet, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesSheetBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break the error below names exactly the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      SemiboldTextView tvTimeTitle = rootView.findViewById(id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // The cast requires the root of services_sheet to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ServicesSheetBinding((LinearLayout) rootView, btnDone, rvServices, tvTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
