/*
 * Binds the activity_verification layout, which holds an appbar, a verify button, an OtpView and
 * several text views, to typed fields. The inflate methods create the tree and pass it to bind,
 * and bind can also be called on an existing tree. bind checks each id in field order and throws
 * naming the first one it cannot find, after handing the appbar subtree to BackAppbarBinding.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mukesh.OtpView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

/**
 * Created only through bind; each field's type must match the class of the view with that id, or
 * the assignment in bind throws a ClassCastException.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included appbar layout rather than a view.
   */
  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final LinearLayout layContent;

  /**
   * Typed as the OtpView class from the com.mukesh library, so the view under this id must be that
   * class.
   */
  @NonNull
  public final OtpView otpView;

  @NonNull
  public final SemiboldTextView tvCounter;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final SemiboldTextView tvResend;

  @NonNull
  public final SemiboldTextView tvTitle;

  private ActivityVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull MaterialButton btnVerify,
      @NonNull LinearLayout layContent, @NonNull OtpView otpView,
      @NonNull SemiboldTextView tvCounter, @NonNull RegularTextView tvDesc,
      @NonNull SemiboldTextView tvResend, @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnVerify = btnVerify;
    this.layContent = layContent;
    this.otpView = otpView;
    this.tvCounter = tvCounter;
    this.tvDesc = tvDesc;
    this.tvResend = tvResend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens separately below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Because id is set before each lookup, the error after the block names the first missing view
    // in this order: with btnVerify and tvTitle both absent, it reports btnVerify.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Views inside the appbar are checked by BackAppbarBinding.bind, not here.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.btnVerify;
      MaterialButton btnVerify = rootView.findViewById(id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpView otpView = rootView.findViewById(id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      SemiboldTextView tvCounter = rootView.findViewById(id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvResend;
      SemiboldTextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new ActivityVerificationBinding((RelativeLayout) rootView, binding_appbar, btnVerify,
          layContent, otpView, tvCounter, tvDesc, tvResend, tvTitle);
    }
    // Converts the failing id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
