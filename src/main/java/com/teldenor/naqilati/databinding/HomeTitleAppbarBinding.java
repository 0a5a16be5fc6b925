/*
 * Wraps the home_title_appbar tree: an AppBarLayout root holding a toolbar, a title text view and
 * a notifications image. inflate produces the root and bind resolves the three children by ID.
 * bind treats the root itself as the app bar, so the appBar field and getRoot return the same
 * object. A missing child stops bind with a NullPointerException naming its ID.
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

public final class HomeTitleAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same instance as rootView, not a separate child view.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView notificationsImageView;

  @NonNull
  public final BoldTextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeTitleAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView notificationsImageView, @NonNull BoldTextView titleTextView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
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
  public static HomeTitleAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTitleAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the returned view as this layout's root.
    // bind needs that, since it casts the root to AppBarLayout.
    View root = inflater.inflate(R.layout.home_title_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTitleAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not an AppBarLayout throws
      // ClassCastException before any ID is checked.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // id is set before each search so a break leaves it naming the failed view. The search order
      // is notifications_ImageView, title_TextView, toolbar.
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

      return new HomeTitleAppbarBinding((AppBarLayout) rootView, appBar, notificationsImageView,
          titleTextView, toolbar);
    }
    // Runs only after a break, turning the saved ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
