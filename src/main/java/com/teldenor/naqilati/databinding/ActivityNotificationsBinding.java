/*
 * Binds the activity_notifications layout: a RelativeLayout root, an included back app bar and a
 * RecyclerView. The app bar is exposed as a nested BackAppbarBinding built from the view found
 * under the appbar ID, so callers reach its children through that object. Lookups run in a fixed
 * order, and the first missing ID aborts with an exception.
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

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final RecyclerView rvNotifications;

  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // BackAppbarBinding.bind runs only after the appbar view was found. It runs before the
      // RecyclerView lookup, so it has already happened when that later lookup fails.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = rootView.findViewById(id);
      if (rvNotifications == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, binding_appbar,
          rvNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
