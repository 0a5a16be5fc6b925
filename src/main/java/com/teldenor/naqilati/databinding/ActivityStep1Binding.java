/*
 * Gives typed access to a step screen built around a map container. It also exposes a step app
 * bar, a search card with its icon, a location icon, a row with two buttons, and a pickup text
 * view. inflate creates the view tree and passes it to bind. bind checks the nine children by id
 * in declaration order and either returns a complete binding or throws, naming the first id not
 * found.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

/**
 * Created only by bind, since the constructor is private. Its fields are final references to views
 * found once at bind time.
 */
public final class ActivityStep1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addDetailsBtn;

  /**
   * A StepAppbarBinding rather than the BackAppbarBinding used by the profile, rating and settings
   * bindings, so its children are those of that binding class.
   */
  @NonNull
  public final StepAppbarBinding appbar;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layButtons;

  /**
   * Only the container itself is bound. Views placed inside it later are not tracked by this
   * class.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final RegularTextView tvPickup;

  private ActivityStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addDetailsBtn, @NonNull StepAppbarBinding appbar,
      @NonNull MaterialCardView cvSearch, @NonNull ImageView ivMyLocation, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layButtons, @NonNull FrameLayout mapContainer,
      @NonNull MaterialButton nextBtn, @NonNull RegularTextView tvPickup) {
    this.rootView = rootView;
    this.addDetailsBtn = addDetailsBtn;
    this.appbar = appbar;
    this.cvSearch = cvSearch;
    this.ivMyLocation = ivMyLocation;
    this.ivSearch = ivSearch;
    this.layButtons = layButtons;
    this.mapContainer = mapContainer;
    this.nextBtn = nextBtn;
    this.tvPickup = tvPickup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. When requested, the parent adds
    // it right after, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStep1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure path knows which view was absent.
    int id;
    missingId: {
      // Lookups follow field order, so addDetailsBtn is checked even before the app bar. A layout
      // missing both reports addDetailsBtn.
      id = R.id.addDetailsBtn;
      MaterialButton addDetailsBtn = rootView.findViewById(id);
      if (addDetailsBtn == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the app bar view is found. An exception from it
      // stops bind before the later lookups run.
      StepAppbarBinding binding_appbar = StepAppbarBinding.bind(appbar);

      id = R.id.cv_search;
      MaterialCardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.ivMyLocation;
      ImageView ivMyLocation = rootView.findViewById(id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layButtons;
      LinearLayout layButtons = rootView.findViewById(id);
      if (layButtons == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      // Assigned directly to a FrameLayout local, so a view of another class under this id throws
      // ClassCastException rather than the missing-id error.
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      RegularTextView tvPickup = rootView.findViewById(id);
      if (tvPickup == null) {
        break missingId;
      }

      // All nine children were present. The root itself must be a RelativeLayout for this cast.
      return new ActivityStep1Binding((RelativeLayout) rootView, addDetailsBtn, binding_appbar,
          cvSearch, ivMyLocation, ivSearch, layButtons, mapContainer, nextBtn, tvPickup);
    }
    // Resolves the stored id to its resource name for the message. If the id has no resource
    // entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
