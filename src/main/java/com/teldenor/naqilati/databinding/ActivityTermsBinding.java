/*
 * Gives typed access to the activity_terms layout, which needs only an appbar and one text view.
 * The inflate methods create the tree and pass it to bind, and bind can also be called on an
 * existing tree. bind throws if either required id is missing.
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

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included appbar layout, built by BackAppbarBinding.bind from the view
   * found under the appbar id.
   */
  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final RegularTextView tvContent;

  private ActivityTermsBinding(@NonNull RelativeLayout rootView, @NonNull BackAppbarBinding appbar,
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
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The appbar is looked up before tvContent, so when both are missing the error names the
    // appbar.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.tvContent;
      RegularTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityTermsBinding((RelativeLayout) rootView, binding_appbar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
