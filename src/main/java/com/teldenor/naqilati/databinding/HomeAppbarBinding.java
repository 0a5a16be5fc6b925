/*
 * Wraps an inflated R.layout.home_app bar tree and exposes two ImageViews and a MaterialToolbar.
 * FragmentHomeBinding.bind creates one from its nested app bar view. Both inflate methods end in
 * bind, which casts the root, looks up three children, and either builds the holder or throws
 * naming the first missing id.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.teldenor.naqilati.R;

/**
 * Holds the views of R.layout.home_appbar; the root is the AppBarLayout, so appBar and getRoot()
 * return the same object.
 */
public final class HomeAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final ImageView notificationsImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView logoImageview, @NonNull ImageView notificationsImageView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.logoImageview = logoImageview;
    this.notificationsImageView = notificationsImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by hand. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAppbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup. A root of another type, including an app bar view passed
      // in from FragmentHomeBinding.bind, fails with ClassCastException instead of the
      // missing-view error.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.logo_imageview;
      ImageView logoImageview = rootView.findViewById(id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.notifications_ImageView;
      ImageView notificationsImageView = rootView.findViewById(id);
      if (notificationsImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeAppbarBinding((AppBarLayout) rootView, appBar, logoImageview,
          notificationsImageView, toolbar);
    }
    // For example, if the toolbar is absent, the logo and notifications lookups succeed and the
    // third breaks out. The message then ends with the resource name of R.id.toolbar in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
