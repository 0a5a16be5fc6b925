/*
 * Binds the point_details_dialog layout: a RelativeLayout holding a details edit field, close,
 * location and submit images, and a title. inflate builds the tree and calls bind. bind resolves
 * the five children by ID and builds the binding only when all exist. A caller therefore gets
 * either a fully populated binding or a NullPointerException naming the first absent view.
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

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.regular.RegularEditText;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class PointDetailsDialogBinding implements ViewBinding {
  /**
   * The dialog content root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only editable view in this binding. Text the user types is read from here.
   */
  @NonNull
  public final RegularEditText edtDetails;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final RegularTextView tvTitle;

  private PointDetailsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RegularEditText edtDetails, @NonNull ImageView ivClose,
      @NonNull ImageView ivLocation, @NonNull ImageView ivSubmit,
      @NonNull RegularTextView tvTitle) {
    this.rootView = rootView;
    this.edtDetails = edtDetails;
    this.ivClose = ivClose;
    this.ivLocation = ivLocation;
    this.ivSubmit = ivSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the content with no parent, so its layout_ attributes get no container LayoutParams
    // and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is always this layout's
    // RelativeLayout. Attaching happens below only if requested, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.point_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointDetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so a break reports it. The order is edtDetails, ivClose,
    // ivLocation, ivSubmit, tvTitle.
    missingId: {
      id = R.id.edtDetails;
      RegularEditText edtDetails = rootView.findViewById(id);
      if (edtDetails == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = rootView.findViewById(id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All lookups succeeded, so the cast is the last step. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PointDetailsDialogBinding((RelativeLayout) rootView, edtDetails, ivClose,
          ivLocation, ivSubmit, tvTitle);
    }
    // Entered only through a break. It turns the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
