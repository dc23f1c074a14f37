/*
 * Gives typed access to the item_dept_user layout and carries a UserItemViewModel variable. No
 * child views are exposed by id, so besides the variable there are only the two ways to get a
 * binding: inflating the layout, or binding a view already inflated from it, both through the
 * library's default component.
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
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel;

public abstract class ItemDeptUserBinding extends ViewDataBinding {
  @Bindable
  protected UserItemViewModel mViewModel;

  protected ItemDeptUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding stores the value; getViewModel returns the last one set, or null.
   */
  public abstract void setViewModel(@Nullable UserItemViewModel viewModel);

  @Nullable
  public UserItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDeptUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeptUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id picks the concrete binding the library builds.
    return ViewDataBinding.<ItemDeptUserBinding>inflateInternal(inflater,
        R.layout.item_dept_user, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeptUserBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for item_dept_user.
    return (ItemDeptUserBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_dept_user);
  }
}
