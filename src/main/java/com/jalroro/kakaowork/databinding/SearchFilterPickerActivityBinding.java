/*
 * Abstract data-binding base for search_filter_picker_activity. It exposes the OK button, the app
 * bar and the toolbar as final fields, and keeps two bindable FilterPickViewModel references, one
 * for listeners and one for the view model. A generated subclass supplies the setters. The static
 * inflate and bind methods go through ViewDataBinding with the default binding component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.search.filter.pick.FilterPickViewModel;

public abstract class SearchFilterPickerActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both bindable fields have the FilterPickViewModel type, so one object can be passed to both
   * setters. They are still stored and returned separately.
   */
  @Bindable
  protected FilterPickViewModel mListeners;

  @Bindable
  protected FilterPickViewModel mViewModel;

  /**
   * The view arguments arrive already mapped and cast by the subclass. They are assigned once and
   * never replaced.
   */
  protected SearchFilterPickerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, AppBarLayout layoutAppBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.layoutAppBar = layoutAppBar;
    this.toolbar = toolbar;
  }

  /**
   * Abstract setter; the getter below returns the stored field without any lookup.
   */
  public abstract void setListeners(@Nullable FilterPickViewModel listeners);

  @Nullable
  public FilterPickViewModel getListeners() {
    return mListeners;
  }

  public abstract void setViewModel(@Nullable FilterPickViewModel viewModel);

  @Nullable
  public FilterPickViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchFilterPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through inflateInternal with the default component, so a view model can then be given
    // to the returned binding through its setters.
    return ViewDataBinding.<SearchFilterPickerActivityBinding>inflateInternal(inflater,
        R.layout.search_filter_picker_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static SearchFilterPickerActivityBinding bind(@NonNull View view) {
    // The cast expects view to come from search_filter_picker_activity.
    return (SearchFilterPickerActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_filter_picker_activity);
  }
}
