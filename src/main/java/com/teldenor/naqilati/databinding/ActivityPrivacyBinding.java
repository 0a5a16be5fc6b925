/*
 * Binds the activity_privacy layout: a RelativeLayout root, the included back app bar wrapped as a
 * BackAppbarBinding, and one RegularTextView. bind checks the two IDs in order and throws, naming
 * the first one absent, before any instance exists.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final RegularTextView tvContent;

  private ActivityPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull BackAppbarBinding appbar,
      @NonNull RegularTextView tvContent) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Runs only once the appbar view is found, and before the tvContent lookup.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.tvContent;
      RegularTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPrivacyBinding((RelativeLayout) rootView, binding_appbar, tvContent);
    }
    // The message carries the resource name of whichever ID id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
