/*
 * Binds the activity_order_success layout: a RelativeLayout root holding a MaterialButton, a
 * MaterialCardView and six text views. inflate builds the tree and passes it to bind. bind checks
 * eight IDs in field order and builds an instance only when all are present, throwing on the first
 * that is absent.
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
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class ActivityOrderSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by its own ID in the whole tree. bind does not check whether it sits inside cvOrderInfo.
   */
  @NonNull
  public final MaterialButton btnHome;

  @NonNull
  public final MaterialCardView cvOrderInfo;

  @NonNull
  public final RegularTextView tv1;

  @NonNull
  public final RegularTextView tv2;

  @NonNull
  public final SemiboldTextView tvDate;

  @NonNull
  public final RegularTextView tvOrder;

  @NonNull
  public final SemiboldTextView tvOrderNumber;

  @NonNull
  public final SemiboldTextView tvTitle;

  /**
   * Private and called only from bind, after every argument has been null-checked. Parameter order
   * matches the lookup order there.
   */
  private ActivityOrderSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnHome, @NonNull MaterialCardView cvOrderInfo,
      @NonNull RegularTextView tv1, @NonNull RegularTextView tv2, @NonNull SemiboldTextView tvDate,
      @NonNull RegularTextView tvOrder, @NonNull SemiboldTextView tvOrderNumber,
      @NonNull SemiboldTextView tvTitle) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.cvOrderInfo = cvOrderInfo;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDate = tvDate;
    this.tvOrder = tvOrder;
    this.tvOrderNumber = tvOrderNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. The manual addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_order_success, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSuccessBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id at that child's ID and skips the return. For example,
    // a missing tvDate stops the search at the fifth of eight lookups, and the message names
    // tvDate.
    missingId: {
      id = R.id.btnHome;
      MaterialButton btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cvOrderInfo;
      MaterialCardView cvOrderInfo = rootView.findViewById(id);
      if (cvOrderInfo == null) {
        break missingId;
      }

      id = R.id.tv1;
      RegularTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      RegularTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      SemiboldTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      RegularTextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      SemiboldTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiboldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityOrderSuccessBinding((RelativeLayout) rootView, btnHome, cvOrderInfo, tv1,
          tv2, tvDate, tvOrder, tvOrderNumber, tvTitle);
    }
    // Resolves the failing numeric ID to its package:type/name form so the message shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
