/*
 * Collects typed references to every view the activity_track layout must contain, among them an
 * appbar, a map container, a row of status images and the text views for order details. The
 * inflate methods build the tree and hand it to bind, and bind can also attach to a tree that
 * already exists. bind looks up each id in field order, binds the included appbar through
 * BackAppbarBinding, and throws naming the first id it cannot find. All references are final, so
 * one binding serves exactly one view tree.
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

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The private constructor means bind is the only source of instances; each field's type has to
 * match the class of the view with that id, or the assignment in bind throws a ClassCastException.
 */
public final class ActivityTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included appbar layout, not a view itself.
   */
  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final ImageView ivCallProvider;

  @NonNull
  public final ImageView ivConfired;

  @NonNull
  public final ImageView ivDelivered;

  @NonNull
  public final ImageView ivOnTheWay;

  @NonNull
  public final ImageView ivPending;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view under this id must be of
   * that class.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final LinearLayout layStatuses;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * A RelativeLayout inside the tree, separate from the root RelativeLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout relContent;

  /**
   * Declared as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View sep1;

  @NonNull
  public final View sep2;

  @NonNull
  public final RegularTextView tvAddress;

  @NonNull
  public final RegularTextView tvDistanceTime;

  @NonNull
  public final SemiboldTextView tvOrderNumber;

  @NonNull
  public final RegularTextView tvPaymentMethod;

  @NonNull
  public final RegularTextView tvPrice;

  @NonNull
  public final RegularTextView tvProviderName;

  @NonNull
  public final RegularTextView tvService;

  /**
   * Receives views already found and checked by bind; it stores them and does nothing else.
   */
  private ActivityTrackBinding(@NonNull RelativeLayout rootView, @NonNull BackAppbarBinding appbar,
      @NonNull ImageView ivCallProvider, @NonNull ImageView ivConfired,
      @NonNull ImageView ivDelivered, @NonNull ImageView ivOnTheWay, @NonNull ImageView ivPending,
      @NonNull CircleImageView ivProfile, @NonNull LinearLayout layStatuses,
      @NonNull FrameLayout mapContainer, @NonNull RelativeLayout relContent, @NonNull View sep1,
      @NonNull View sep2, @NonNull RegularTextView tvAddress,
      @NonNull RegularTextView tvDistanceTime, @NonNull SemiboldTextView tvOrderNumber,
      @NonNull RegularTextView tvPaymentMethod, @NonNull RegularTextView tvPrice,
      @NonNull RegularTextView tvProviderName, @NonNull RegularTextView tvService) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivCallProvider = ivCallProvider;
    this.ivConfired = ivConfired;
    this.ivDelivered = ivDelivered;
    this.ivOnTheWay = ivOnTheWay;
    this.ivPending = ivPending;
    this.ivProfile = ivProfile;
    this.layStatuses = layStatuses;
    this.mapContainer = mapContainer;
    this.relContent = relContent;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.tvAddress = tvAddress;
    this.tvDistanceTime = tvDistanceTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPrice = tvPrice;
    this.tvProviderName = tvProviderName;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so no parent can supply layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here; attaching is left to the step below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the ids; the root itself must be a RelativeLayout
   * because of the cast when the binding is built.
   */
  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so at the first break it holds exactly the id that
    // failed; with both ivPending and tvPrice absent, the message names ivPending and tvPrice is
    // never searched.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Lookups inside the appbar are left to BackAppbarBinding.bind.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.ivCallProvider;
      ImageView ivCallProvider = rootView.findViewById(id);
      if (ivCallProvider == null) {
        break missingId;
      }

      id = R.id.ivConfired;
      ImageView ivConfired = rootView.findViewById(id);
      if (ivConfired == null) {
        break missingId;
      }

      id = R.id.ivDelivered;
      ImageView ivDelivered = rootView.findViewById(id);
      if (ivDelivered == null) {
        break missingId;
      }

      id = R.id.ivOnTheWay;
      ImageView ivOnTheWay = rootView.findViewById(id);
      if (ivOnTheWay == null) {
        break missingId;
      }

      id = R.id.ivPending;
      ImageView ivPending = rootView.findViewById(id);
      if (ivPending == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layStatuses;
      LinearLayout layStatuses = rootView.findViewById(id);
      if (layStatuses == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.relContent;
      RelativeLayout relContent = rootView.findViewById(id);
      if (relContent == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = rootView.findViewById(id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      View sep2 = rootView.findViewById(id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      RegularTextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistanceTime;
      RegularTextView tvDistanceTime = rootView.findViewById(id);
      if (tvDistanceTime == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      SemiboldTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      RegularTextView tvPaymentMethod = rootView.findViewById(id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      RegularTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      RegularTextView tvProviderName = rootView.findViewById(id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvService;
      RegularTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; this is the one place the root is cast to
      // RelativeLayout.
      return new ActivityTrackBinding((RelativeLayout) rootView, binding_appbar, ivCallProvider,
          ivConfired, ivDelivered, ivOnTheWay, ivPending, ivProfile, layStatuses, mapContainer,
          relContent, sep1, sep2, tvAddress, tvDistanceTime, tvOrderNumber, tvPaymentMethod,
          tvPrice, tvProviderName, tvService);
    }
    // getResourceName yields the package:type/name string for the failing id, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops construction outright, so no binding with missing references ever
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
