/*
 * View binding for the step_appbar layout, a toolbar header with a back image, a step label and a
 * title. The root is an AppBarLayout and also fills the appBar field. The inflate overloads
 * inflate without attaching, add the root to the parent when asked, and call bind. bind looks up
 * four required children in a fixed order: back image, step text, title text, toolbar. It stops at
 * the first missing one and throws a NullPointerException carrying its resource name.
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

public final class StepAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final BoldTextView stepTextView;

  @NonNull
  public final BoldTextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private StepAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backImageView, @NonNull BoldTextView stepTextView,
      @NonNull BoldTextView titleTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImageView = backImageView;
    this.stepTextView = stepTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_appbar, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepAppbarBinding bind(@NonNull View rootView) {
    // The root itself serves as appBar, so this cast throws ClassCastException if the layout's
    // root is not an AppBarLayout.
    AppBarLayout appBar = (AppBarLayout) rootView;

    // Set before each lookup so the code after the block can report which id was not found.
    int id;
    missingId: {
      // Resource ids use the underscore names from the layout, such as back_ImageView, while the
      // fields use camel-case names.
      id = R.id.back_ImageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.step_TextView;
      BoldTextView stepTextView = rootView.findViewById(id);
      if (stepTextView == null) {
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

      // appBar and rootView both refer to the same AppBarLayout.
      return new StepAppbarBinding((AppBarLayout) rootView, appBar, backImageView, stepTextView,
          titleTextView, toolbar);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
