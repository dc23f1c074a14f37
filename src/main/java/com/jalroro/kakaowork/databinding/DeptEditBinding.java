/*
 * Declares the binding for the dept_edit layout, exposing a click area view and a drag handle
 * image. It also holds a bindable slot for the item's view model, which a subclass fills through
 * setViewModel. Inflation and bind both route through ViewDataBinding with DataBindingUtil's
 * default component, which produces the concrete subclass for this layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.DeptEditItemViewModel;

public abstract class DeptEditBinding extends ViewDataBinding {
  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView dragHandle;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected DeptEditItemViewModel mViewModel;

  protected DeptEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickArea, ImageView dragHandle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickArea = clickArea;
    this.dragHandle = dragHandle;
  }

  public abstract void setViewModel(@Nullable DeptEditItemViewModel viewModel);

  @Nullable
  public DeptEditItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeptEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeptEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DeptEditBinding>inflateInternal(inflater,
        R.layout.dept_edit, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static DeptEditBinding bind(@NonNull View view) {
    // The cast assumes view's layout is dept_edit, the id the lookup is keyed by.
    return (DeptEditBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dept_edit);
  }
}
