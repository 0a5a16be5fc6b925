/*
 * Abstract data-binding holder for the row_on_boarding layout, with the logo image view, the title
 * text view and a bindable OnBoardingItem variable. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind, keyed by R.layout.row_on_boarding, so the data binding library picks
 * and builds the concrete subclass that implements setItem. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.teldenor.naqilati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.entities.OnBoardingItem;
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView;

public abstract class RowOnBoardingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SemiboldTextView tvTitle;

  /**
   * Backing field for getItem; it holds whatever the subclass's setItem stores and is null until
   * then.
   */
  @Bindable
  protected OnBoardingItem mItem;

  protected RowOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, SemiboldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable OnBoardingItem item);

  @Nullable
  public OnBoardingItem getItem() {
    return mItem;
  }

  @NonNull
  public static RowOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to the layout inflater; with a non-null root and false, the parent's
    // layout params are applied but the view is not added.
    return ViewDataBinding.<RowOnBoardingBinding>inflateInternal(inflater, R.layout.row_on_boarding, root, attachToRoot, component);
  }

  @NonNull
  public static RowOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view gets no layout params from a container; the caller
    // adds it where needed.
    return ViewDataBinding.<RowOnBoardingBinding>inflateInternal(inflater, R.layout.row_on_boarding, null, false, component);
  }

  public static RowOnBoardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowOnBoardingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks up or creates the binding for this layout id; the cast relies on the
    // view having been inflated from row_on_boarding.
    return (RowOnBoardingBinding)bind(component, view, R.layout.row_on_boarding);
  }
}
