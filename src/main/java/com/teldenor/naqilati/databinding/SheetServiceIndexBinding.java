/*
 * View binding for the sheet_service_index layout, whose root is a CardView containing one text
 * view for a service label. The inflate overloads inflate without attaching, add the root to the
 * parent when asked, and pass it to bind. bind reuses the root as the card field and looks up only
 * the text view, throwing a NullPointerException with the resource name when it is absent.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;

public final class SheetServiceIndexBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final SemiboldTextView tvService;

  private SheetServiceIndexBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull SemiboldTextView tvService) {
    this.rootView = rootView;
    this.cv = cv;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetServiceIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetServiceIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the card its layout params without
    // adding it yet.
    View root = inflater.inflate(R.layout.sheet_service_index, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetServiceIndexBinding bind(@NonNull View rootView) {
    // The root view itself is the card; only the text view is looked up.
    CardView cv = (CardView) rootView;

    // Kept outside the labelled block so the error message can name the id that failed the lookup.
    int id;
    missingId: {
      id = R.id.tvService;
      SemiboldTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      // Both the root and cv fields point to the same CardView instance.
      return new SheetServiceIndexBinding((CardView) rootView, cv, tvService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
