/*
 * Gives typed access to the item_my_dept layout and carries a DeptItemViewModel variable. No child
 * views are exposed by id, so callers only set or read the variable and obtain a binding by
 * inflating the layout or binding an inflated view, both through the library's default component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.organization.viewmodel.DeptItemViewModel;

public abstract class ItemMyDeptBinding extends ViewDataBinding {
  @Bindable
  protected DeptItemViewModel mViewModel;

  protected ItemMyDeptBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding stores the value; getViewModel returns the last one set, or null.
   */
  public abstract void setViewModel(@Nullable DeptItemViewModel viewModel);

  @Nullable
  public DeptItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMyDeptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id picks which concrete binding the library builds.
    return ViewDataBinding.<ItemMyDeptBinding>inflateInternal(inflater,
        R.layout.item_my_dept, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ItemMyDeptBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for item_my_dept.
    return (ItemMyDeptBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_my_dept);
  }
}
