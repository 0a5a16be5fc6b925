/*
 * Holds the views of R.layout.fragment_more: a nested app bar bound through MoreAppbarBinding, a
 * MaterialCardView, a CircleImageView, a LinearLayout, an inner RelativeLayout, a RecyclerView and
 * five SemiboldTextViews. Both inflate methods funnel into bind, which runs eleven lookups in
 * declaration order and stops at the first failure. On success every field is non-null and fixed
 * for the life of the binding. On failure a NullPointerException names the missing id and no
 * binding is created.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by MoreAppbarBinding.bind from the view with id R.id.appbar. Whatever checks that bind
   * performs run before any other field here is looked up.
   */
  @NonNull
  public final MoreAppbarBinding appbar;

  @NonNull
  public final MaterialCardView cvInfo;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final LinearLayout layDueAmount;

  @NonNull
  public final RelativeLayout relProfile;

  @NonNull
  public final RecyclerView rvMoreItems;

  @NonNull
  public final SemiboldTextView tvBalance;

  @NonNull
  public final SemiboldTextView tvDueAmount;

  @NonNull
  public final SemiboldTextView tvMobile;

  @NonNull
  public final SemiboldTextView tvName;

  @NonNull
  public final SemiboldTextView tvOrdersCount;

  private FragmentMoreBinding(@NonNull RelativeLayout rootView, @NonNull MoreAppbarBinding appbar,
      @NonNull MaterialCardView cvInfo, @NonNull CircleImageView ivProfile,
      @NonNull LinearLayout layDueAmount, @NonNull RelativeLayout relProfile,
      @NonNull RecyclerView rvMoreItems, @NonNull SemiboldTextView tvBalance,
      @NonNull SemiboldTextView tvDueAmount, @NonNull SemiboldTextView tvMobile,
      @NonNull SemiboldTextView tvName, @NonNull SemiboldTextView tvOrdersCount) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cvInfo = cvInfo;
    this.ivProfile = ivProfile;
    this.layDueAmount = layDueAmount;
    this.relProfile = relProfile;
    this.rvMoreItems = rvMoreItems;
    this.tvBalance = tvBalance;
    this.tvDueAmount = tvDueAmount;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvOrdersCount = tvOrdersCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and is not attached by the inflater. The manual
    // addView below means a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the labeled block, this tells
    // the throw below which view was missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Runs second, right after the app bar view is found. Any exception from the nested bind
      // escapes before cvInfo and the later views are looked up.
      MoreAppbarBinding binding_appbar = MoreAppbarBinding.bind(appbar);

      id = R.id.cvInfo;
      MaterialCardView cvInfo = rootView.findViewById(id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layDueAmount;
      LinearLayout layDueAmount = rootView.findViewById(id);
      if (layDueAmount == null) {
        break missingId;
      }

      id = R.id.relProfile;
      RelativeLayout relProfile = rootView.findViewById(id);
      if (relProfile == null) {
        break missingId;
      }

      id = R.id.rvMoreItems;
      RecyclerView rvMoreItems = rootView.findViewById(id);
      if (rvMoreItems == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      SemiboldTextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDueAmount;
      SemiboldTextView tvDueAmount = rootView.findViewById(id);
      if (tvDueAmount == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      SemiboldTextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      SemiboldTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrdersCount;
      SemiboldTextView tvOrdersCount = rootView.findViewById(id);
      if (tvOrdersCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, after all eleven lookups succeed. A
      // root of another type gives ClassCastException only when every child is present.
      return new FragmentMoreBinding((RelativeLayout) rootView, binding_appbar, cvInfo, ivProfile,
          layDueAmount, relProfile, rvMoreItems, tvBalance, tvDueAmount, tvMobile, tvName,
          tvOrdersCount);
    }
    // For example, if tvMobile is absent, the first eight lookups succeed and the ninth breaks
    // out. The message then ends with the resource name of R.id.tvMobile, and tvName and
    // tvOrdersCount are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
