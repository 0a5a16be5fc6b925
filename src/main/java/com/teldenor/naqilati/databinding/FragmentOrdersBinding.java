/*
 * Holds the views of R.layout.fragment_orders: a nested app bar bound through
 * HomeTitleAppbarBinding, three MaterialCardViews, two RecyclerViews and two SemiboldTextViews.
 * bind resolves them in declaration order, eight lookups in all, and throws NullPointerException
 * naming the first id it cannot find. Both inflate methods inflate the layout and hand its root to
 * bind, so every path to an instance passes the same checks.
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

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by HomeTitleAppbarBinding.bind from the view with id R.id.appbar. That nested bind runs
   * before the cards, lists and text views are looked up.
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

  private FragmentOrdersBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching happens by hand below,
    // so attachToParent true requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the code after the labeled block can report which view
    // was missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates before cvCompleted is looked up, so
      // its message concerns the app bar's own views.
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

      // The cast of the root to RelativeLayout happens only here. A root of another type throws
      // ClassCastException only after all eight lookups succeed.
      return new FragmentOrdersBinding((RelativeLayout) rootView, binding_appbar, cvCompleted,
          cvOngoing, cvTabs, rvCompleted, rvOngoing, tvCompleted, tvOngoing);
    }
    // For example, if rvOngoing is absent, the first five lookups succeed and the sixth breaks
    // out. The message then names R.id.rvOngoing, and tvCompleted and tvOngoing are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
