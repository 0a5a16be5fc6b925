/*
 * Holds the views of R.layout.fragment_working, with the same field names and types as
 * FragmentOrdersBinding: a nested app bar bound through HomeTitleAppbarBinding, three
 * MaterialCardViews, two RecyclerViews and two SemiboldTextViews. Both inflate methods end in
 * bind, which performs eight lookups in declaration order. A failed lookup throws
 * NullPointerException with the resource name of the id that was not found.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;

public final class FragmentWorkingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by HomeTitleAppbarBinding.bind from the view with id R.id.appbar. The nested bind
   * completes before the remaining seven lookups start.
   */
  @NonNull
  public final HomeTitleAppbarBinding appbar;

  @NonNull
  public final MaterialCardView cvCompleted;

  @NonNull
  public final MaterialCardView cvOngoing;

  @NonNull
  public final MaterialCardView cvTabs;

  @NonNull
  public final RecyclerView rvCompleted;

  @NonNull
  public final RecyclerView rvOngoing;

  @NonNull
  public final SemiboldTextView tvCompleted;

  @NonNull
  public final SemiboldTextView tvOngoing;

  private FragmentWorkingBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeTitleAppbarBinding appbar, @NonNull MaterialCardView cvCompleted,
      @NonNull MaterialCardView cvOngoing, @NonNull MaterialCardView cvTabs,
      @NonNull RecyclerView rvCompleted, @NonNull RecyclerView rvOngoing,
      @NonNull SemiboldTextView tvCompleted, @NonNull SemiboldTextView tvOngoing) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cvCompleted = cvCompleted;
    this.cvOngoing = cvOngoing;
    this.cvTabs = cvTabs;
    this.rvCompleted = rvCompleted;
    this.rvOngoing = rvOngoing;
    this.tvCompleted = tvCompleted;
    this.tvOngoing = tvOngoing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params without attaching. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_working, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkingBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. After a break it identifies the missing view
    // for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Because this runs right after the app bar view is found, a failure inside the nested bind
      // is reported before any card or list is checked.
      HomeTitleAppbarBinding binding_appbar = HomeTitleAppbarBinding.bind(appbar);

      id = R.id.cvCompleted;
      MaterialCardView cvCompleted = rootView.findViewById(id);
      if (cvCompleted == null) {
        break missingId;
      }

      id = R.id.cvOngoing;
      MaterialCardView cvOngoing = rootView.findViewById(id);
      if (cvOngoing == null) {
        break missingId;
      }

      id = R.id.cvTabs;
      MaterialCardView cvTabs = rootView.findViewById(id);
      if (cvTabs == null) {
        break missingId;
      }

      id = R.id.rvCompleted;
      RecyclerView rvCompleted = rootView.findViewById(id);
      if (rvCompleted == null) {
        break missingId;
      }

      id = R.id.rvOngoing;
      RecyclerView rvOngoing = rootView.findViewById(id);
      if (rvOngoing == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      SemiboldTextView tvCompleted = rootView.findViewById(id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvOngoing;
      SemiboldTextView tvOngoing = rootView.findViewById(id);
      if (tvOngoing == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds. A root of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      return new FragmentWorkingBinding((RelativeLayout) rootView, binding_appbar, cvCompleted,
          cvOngoing, cvTabs, rvCompleted, rvOngoing, tvCompleted, tvOngoing);
    }
    // For example, if cvTabs is absent, the app bar, cvCompleted and cvOngoing lookups succeed and
    // the fourth breaks out. The message then ends with the resource name of R.id.cvTabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
