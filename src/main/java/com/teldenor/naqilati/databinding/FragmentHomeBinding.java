/*
 * Holds the views of R.layout.fragment_home: a nested app bar bound through HomeAppbarBinding,
 * plus three RecyclerViews. Both inflate methods end in bind. bind resolves each child in a fixed
 * order and throws NullPointerException naming the first id it cannot find.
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

import com.teldenor.naqilati.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the view with id R.id.appbar by HomeAppbarBinding.bind, which casts that view to
   * AppBarLayout and checks its own three children.
   */
  @NonNull
  public final HomeAppbarBinding appbar;

  @NonNull
  public final RecyclerView rvOnTheWay;

  @NonNull
  public final RecyclerView rvRequests;

  @NonNull
  public final RecyclerView rvServices;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull HomeAppbarBinding appbar,
      @NonNull RecyclerView rvOnTheWay, @NonNull RecyclerView rvRequests,
      @NonNull RecyclerView rvServices) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvOnTheWay = rvOnTheWay;
    this.rvRequests = rvRequests;
    this.rvServices = rvServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs before the RecyclerView lookups. A child missing inside the app bar
      // throws from HomeAppbarBinding with that child's id, even if a RecyclerView here is also
      // absent.
      HomeAppbarBinding binding_appbar = HomeAppbarBinding.bind(appbar);

      id = R.id.rvOnTheWay;
      RecyclerView rvOnTheWay = rootView.findViewById(id);
      if (rvOnTheWay == null) {
        break missingId;
      }

      id = R.id.rvRequests;
      RecyclerView rvRequests = rootView.findViewById(id);
      if (rvRequests == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(id);
      if (rvServices == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded. A root of
      // another type therefore surfaces as ClassCastException only once all children are found.
      return new FragmentHomeBinding((RelativeLayout) rootView, binding_appbar, rvOnTheWay,
          rvRequests, rvServices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
