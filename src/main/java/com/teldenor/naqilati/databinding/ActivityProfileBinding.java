/*
 * Holds typed references to the views of the profile layout so a screen can reach them without
 * doing its own lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required view by id in a fixed order. It builds the instance only when every view
 * is found; otherwise it throws, naming the first id that is missing. The app bar is resolved into
 * its own nested binding, so its children are reached through the appbar field.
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
import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.bold.BoldEditText;
import com.teldenor.naqilati.views.customUI.bold.BoldTextView;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding keeps the views found at bind time even if the hierarchy is changed later.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts whatever root it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding wrapped around the view found under R.id.appbar, not the bare view.
   */
  @NonNull
  public final BackAppbarBinding appbar;

  @NonNull
  public final MaterialCardView cvFemale;

  @NonNull
  public final MaterialCardView cvMale;

  @NonNull
  public final MaterialCardView cvTabs;

  @NonNull
  public final BoldEditText edtDOB;

  @NonNull
  public final BoldEditText edtEmail;

  @NonNull
  public final BoldEditText edtFullName;

  @NonNull
  public final BoldEditText edtMobileNumber;

  @NonNull
  public final BoldTextView tvCode;

  @NonNull
  public final SemiboldTextView tvFemale;

  @NonNull
  public final RegularTextView tvFullName;

  @NonNull
  public final SemiboldTextView tvMale;

  @NonNull
  public final RegularTextView tvMobileNumber;

  @NonNull
  public final MaterialButton updateBtn;

  /**
   * Only stores references. All presence and type checks happen in bind before this is called.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull MaterialCardView cvFemale,
      @NonNull MaterialCardView cvMale, @NonNull MaterialCardView cvTabs,
      @NonNull BoldEditText edtDOB, @NonNull BoldEditText edtEmail, @NonNull BoldEditText edtFullName,
      @NonNull BoldEditText edtMobileNumber, @NonNull BoldTextView tvCode,
      @NonNull SemiboldTextView tvFemale, @NonNull RegularTextView tvFullName,
      @NonNull SemiboldTextView tvMale, @NonNull RegularTextView tvMobileNumber,
      @NonNull MaterialButton updateBtn) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cvFemale = cvFemale;
    this.cvMale = cvMale;
    this.cvTabs = cvTabs;
    this.edtDOB = edtDOB;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtMobileNumber = edtMobileNumber;
    this.tvCode = tvCode;
    this.tvFemale = tvFemale;
    this.tvFullName = tvFullName;
    this.tvMale = tvMale;
    this.tvMobileNumber = tvMobileNumber;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left false, so the inflater can build layout params
    // that suit the parent while the add itself happens below. With attachToParent true the parent
    // must be non-null, or the addView call throws.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after inflation. When attachToParent was true,
    // the root has already been added to the parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the id whose lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block to the error path below. The block ends in a
    // return, so control reaches the error path only through a break.
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Reached only after the app bar view was found. Anything the nested bind throws propagates
      // out unchanged.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.cv_female;
      // findViewById searches the root and its descendants. Its result is assigned straight to the
      // typed local, so a view with this id but an unrelated class fails with ClassCastException
      // instead of taking the missing-id path.
      MaterialCardView cvFemale = rootView.findViewById(id);
      if (cvFemale == null) {
        break missingId;
      }

      id = R.id.cv_male;
      MaterialCardView cvMale = rootView.findViewById(id);
      if (cvMale == null) {
        break missingId;
      }

      id = R.id.cvTabs;
      MaterialCardView cvTabs = rootView.findViewById(id);
      if (cvTabs == null) {
        break missingId;
      }

      id = R.id.edt_DOB;
      BoldEditText edtDOB = rootView.findViewById(id);
      if (edtDOB == null) {
        break missingId;
      }

      id = R.id.edt_email;
      BoldEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_fullName;
      BoldEditText edtFullName = rootView.findViewById(id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.edt_mobileNumber;
      BoldEditText edtMobileNumber = rootView.findViewById(id);
      if (edtMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvCode;
      BoldTextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      SemiboldTextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      RegularTextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvMale;
      SemiboldTextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      RegularTextView tvMobileNumber = rootView.findViewById(id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.update_btn;
      MaterialButton updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      // All fourteen children were found. If the root passed in is not a RelativeLayout, the cast
      // throws ClassCastException here.
      return new ActivityProfileBinding((RelativeLayout) rootView, binding_appbar, cvFemale, cvMale,
          cvTabs, edtDOB, edtEmail, edtFullName, edtMobileNumber, tvCode, tvFemale, tvFullName,
          tvMale, tvMobileNumber, updateBtn);
    }
    // Turns the failed id into its resource name for the message. For example, if both cv_female
    // and tvMale are absent, only cv_female is reported, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
