/*
 * Binds an order_index card to the ten views that show one order: action label, route icon,
 * separator, date, from and to, order number, price, service name and status. inflate builds the
 * tree and passes its root to bind. bind resolves each child by ID in a fixed order and constructs
 * the binding only after all ten are found. The first absent ID ends bind with a
 * NullPointerException naming it. Otherwise the private constructor stores each view in a final
 * field.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.bold.BoldTextView;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;
import com.teldenor.naqilati.views.customUI.regular.RegularTextView;

public final class OrderIndexBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as a SemiboldTextView rather than a button, so callers set its text and clicks as on
   * any text view.
   */
  @NonNull
  public final SemiboldTextView btnAction;

  @NonNull
  public final ImageView ivFromTo;

  /**
   * Plain View type: the lookup accepts whatever view class carries sep1.
   */
  @NonNull
  public final View sep1;

  @NonNull
  public final RegularTextView tvDate;

  @NonNull
  public final RegularTextView tvFrom;

  @NonNull
  public final BoldTextView tvOrderNumber;

  @NonNull
  public final SemiboldTextView tvPrice;

  @NonNull
  public final SemiboldTextView tvServiceName;

  @NonNull
  public final SemiboldTextView tvStatus;

  @NonNull
  public final RegularTextView tvTo;

  private OrderIndexBinding(@NonNull MaterialCardView rootView,
      @NonNull SemiboldTextView btnAction, @NonNull ImageView ivFromTo, @NonNull View sep1,
      @NonNull RegularTextView tvDate, @NonNull RegularTextView tvFrom,
      @NonNull BoldTextView tvOrderNumber, @NonNull SemiboldTextView tvPrice,
      @NonNull SemiboldTextView tvServiceName, @NonNull SemiboldTextView tvStatus,
      @NonNull RegularTextView tvTo) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivFromTo = ivFromTo;
    this.sep1 = sep1;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvStatus = tvStatus;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card detached, with no parent to turn its layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. The card is added below only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.order_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderIndexBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before searching, so after a break id names the failed
    // view. The order runs btnAction, ivFromTo, sep1, tvDate, tvFrom, tvOrderNumber, tvPrice,
    // tvServiceName, tvStatus, tvTo. If tvPrice and tvTo are both absent, the message names
    // tvPrice.
    missingId: {
      id = R.id.btnAction;
      // findViewById returns its result as the declared variable type. A view with this ID but an
      // unrelated class throws ClassCastException here instead of taking the missing-ID path.
      SemiboldTextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivFromTo;
      ImageView ivFromTo = rootView.findViewById(id);
      if (ivFromTo == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = rootView.findViewById(id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      RegularTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      RegularTextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      BoldTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      SemiboldTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      SemiboldTextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      SemiboldTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTo;
      RegularTextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      // The root is cast to the card only after all ten lookups pass.
      return new OrderIndexBinding((MaterialCardView) rootView, btnAction, ivFromTo, sep1, tvDate,
          tvFrom, tvOrderNumber, tvPrice, tvServiceName, tvStatus, tvTo);
    }
    // Only a break reaches this line. It maps the numeric ID to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
