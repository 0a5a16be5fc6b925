/*
 * Wraps an inflated R.layout.back_appbar tree whose root must be an AppBarLayout, and exposes two
 * ImageViews, a BoldTextView and a MaterialToolbar as final fields. Both inflate methods and any
 * direct caller end in bind. bind either builds the holder with every field non-null or throws
 * naming the first view it cannot find. The fields are set once and never reassigned.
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
import com.teldenor.naqilati.views.customUI.bold.BoldTextView;

public final class BackAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself and passes it for both constructor
   * parameters.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView notificationsImageView;

  @NonNull
  public final BoldTextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private BackAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backImageView, @NonNull ImageView notificationsImageView,
      @NonNull BoldTextView titleTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImageView = backImageView;
    this.notificationsImageView = notificationsImageView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. A null parent with attachToParent true therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.back_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackAppbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of any other type fails with ClassCastException
      // instead of the missing-view error.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.back_ImageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.notifications_ImageView;
      ImageView notificationsImageView = rootView.findViewById(id);
      if (notificationsImageView == null) {
        break missingId;
      }

      id = R.id.title_TextView;
      BoldTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new BackAppbarBinding((AppBarLayout) rootView, appBar, backImageView,
          notificationsImageView, titleTextView, toolbar);
    }
    // id still holds the lookup that broke out. For example, if notifications_ImageView is absent,
    // the back icon lookup succeeds, the second check breaks, and the message ends with the
    // resource name of R.id.notifications_ImageView in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
