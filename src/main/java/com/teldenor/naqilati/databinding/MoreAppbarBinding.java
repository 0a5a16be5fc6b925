/*
 * Binds the more_appbar layout: an AppBarLayout root with a bold title and a toolbar. inflate
 * builds the tree and defers to bind. bind casts the root first, then finds the two children by
 * ID. The appBar field is the root itself. If either child is absent, bind throws a
 * NullPointerException naming the first ID not found.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.bold.BoldTextView;

public final class MoreAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BoldTextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private MoreAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BoldTextView titleTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, so the root's layout_ attributes do not become
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attachment is a separate addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.more_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a wrong root type fails with ClassCastException
      // before any missing-ID check.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // title_TextView is checked before toolbar, so if both are absent the message names
      // title_TextView.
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

      return new MoreAppbarBinding((AppBarLayout) rootView, appBar, titleTextView, toolbar);
    }
    // Only reached via break. The integer in id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
