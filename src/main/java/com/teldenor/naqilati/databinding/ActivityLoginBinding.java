/*
 * Holds typed references to the views of the activity_login layout: a MaterialButton, two
 * BoldEditText inputs and several text views under a RelativeLayout root. Both inflate overloads
 * end in bind, which looks up each child by ID in field order and only then calls the private
 * constructor. A returned instance therefore has every field set and non-null.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.bold.BoldEditText;
import com.teldenor.naqilati.views.customUI.bold.BoldTextView;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final BoldEditText edtFullName;

  @NonNull
  public final BoldEditText edtMobileNumber;

  @NonNull
  public final BoldTextView tvCode;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final RegularTextView tvFullName;

  @NonNull
  public final RegularTextView tvMobileNumber;

  @NonNull
  public final SemiboldTextView tvTerms;

  @NonNull
  public final RegularTextView tvTermsDescription;

  @NonNull
  public final SemiboldTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull BoldEditText edtFullName, @NonNull BoldEditText edtMobileNumber,
      @NonNull BoldTextView tvCode, @NonNull RegularTextView tvDesc,
      @NonNull RegularTextView tvFullName, @NonNull RegularTextView tvMobileNumber,
      @NonNull SemiboldTextView tvTerms, @NonNull RegularTextView tvTermsDescription,
      @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtFullName = edtFullName;
    this.edtMobileNumber = edtMobileNumber;
    this.tvCode = tvCode;
    this.tvDesc = tvDesc;
    this.tvFullName = tvFullName;
    this.tvMobileNumber = tvMobileNumber;
    this.tvTerms = tvTerms;
    this.tvTermsDescription = tvTermsDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes from the XML do not become layout
    // params; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. The attach flag stays
    // false here and addView below attaches the view, so it is added at most once.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the return is skipped and the throw below runs. Only the first missing view is reported:
    // if both tvCode and tvTitle are absent, the message names tvCode.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edtFullName;
      BoldEditText edtFullName = rootView.findViewById(id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.edtMobileNumber;
      BoldEditText edtMobileNumber = rootView.findViewById(id);
      if (edtMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvCode;
      BoldTextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      RegularTextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      RegularTextView tvMobileNumber = rootView.findViewById(id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      SemiboldTextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTermsDescription;
      RegularTextView tvTermsDescription = rootView.findViewById(id);
      if (tvTermsDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, edtFullName,
          edtMobileNumber, tvCode, tvDesc, tvFullName, tvMobileNumber, tvTerms,
          tvTermsDescription, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
