/*
 * Gives typed access to the favorite_member_title_with_sort layout: its spinner view and a
 * SortEditItemViewModel variable. Instances come either from inflating the layout or from binding
 * a view that is already inflated. Both routes go through the data binding library with its
 * default component, which builds the concrete binding for the layout id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.SortEditItemViewModel;

public abstract class FavoriteMemberTitleWithSortBinding extends ViewDataBinding {
  @NonNull
  public final Spinner spinner;

  @Bindable
  protected SortEditItemViewModel mViewModel;

  protected FavoriteMemberTitleWithSortBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  /**
   * The concrete binding stores the value in mViewModel, so getViewModel returns the last value
   * set, or null before any call.
   */
  public abstract void setViewModel(@Nullable SortEditItemViewModel viewModel);

  @Nullable
  public SortEditItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FavoriteMemberTitleWithSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout params are not resolved against any
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteMemberTitleWithSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id picks which concrete binding the library builds.
    return ViewDataBinding.<FavoriteMemberTitleWithSortBinding>inflateInternal(inflater,
        R.layout.favorite_member_title_with_sort, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FavoriteMemberTitleWithSortBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the cast holds because the library builds
    // the binding registered for that layout id.
    return (FavoriteMemberTitleWithSortBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.favorite_member_title_with_sort);
  }
}
