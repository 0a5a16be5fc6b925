/*
 * Binds the settings layout: a back app bar, a notifications switch with its title and
 * description, a language title with the selected language, a separator and a version label.
 * Callers inflate through inflate, or pass an existing root to bind. bind resolves the eight
 * children by id in declaration order, stops at the first absent one and throws with its resource
 * name. Only a complete set reaches the private constructor.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

/**
 * Every reference is final and set once in the constructor. The class itself does not update the
 * views; it only exposes them.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackAppbarBinding appbar;

  /**
   * Typed as the AndroidX SwitchCompat. A framework Switch placed under this id would not be a
   * SwitchCompat and would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchNotifications;

  @NonNull
  public final SemiboldTextView tvLanguageTitle;

  @NonNull
  public final RegularTextView tvNotificationsDesc;

  @NonNull
  public final RegularTextView tvSelectedLanguage;

  /**
   * Declared as the plain framework TextView, unlike the neighbouring app text view classes, so
   * any TextView subclass in the layout fits this field.
   */
  @NonNull
  public final TextView tvSep;

  @NonNull
  public final SemiboldTextView tvShowNotifications;

  @NonNull
  public final RegularTextView tvVersion;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BackAppbarBinding appbar, @NonNull SwitchCompat switchNotifications,
      @NonNull SemiboldTextView tvLanguageTitle, @NonNull RegularTextView tvNotificationsDesc,
      @NonNull RegularTextView tvSelectedLanguage, @NonNull TextView tvSep,
      @NonNull SemiboldTextView tvShowNotifications, @NonNull RegularTextView tvVersion) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.switchNotifications = switchNotifications;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvNotificationsDesc = tvNotificationsDesc;
    this.tvSelectedLanguage = tvSelectedLanguage;
    this.tvSep = tvSep;
    this.tvShowNotifications = tvShowNotifications;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so the returned view is the layout root, not the parent. The
    // manual addView below attaches it when asked, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error message below reports exactly the id that broke out.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Wraps the found app bar view in its own binding before the remaining lookups.
      BackAppbarBinding binding_appbar = BackAppbarBinding.bind(appbar);

      id = R.id.switchNotifications;
      SwitchCompat switchNotifications = rootView.findViewById(id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      SemiboldTextView tvLanguageTitle = rootView.findViewById(id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationsDesc;
      RegularTextView tvNotificationsDesc = rootView.findViewById(id);
      if (tvNotificationsDesc == null) {
        break missingId;
      }

      id = R.id.tvSelectedLanguage;
      RegularTextView tvSelectedLanguage = rootView.findViewById(id);
      if (tvSelectedLanguage == null) {
        break missingId;
      }

      id = R.id.tvSep;
      TextView tvSep = rootView.findViewById(id);
      if (tvSep == null) {
        break missingId;
      }

      id = R.id.tvShowNotifications;
      SemiboldTextView tvShowNotifications = rootView.findViewById(id);
      if (tvShowNotifications == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      RegularTextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight children are non-null. The cast requires the root to be a
      // RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, binding_appbar,
          switchNotifications, tvLanguageTitle, tvNotificationsDesc, tvSelectedLanguage, tvSep,
          tvShowNotifications, tvVersion);
    }
    // For example, if tvSep is the first missing view, the lookups for appbar through
    // tvSelectedLanguage succeed, id holds R.id.tvSep, and its resource name ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
