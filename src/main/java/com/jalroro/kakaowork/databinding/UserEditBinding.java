/*
 * Base type for a data binding of R.layout.user_edit. It exposes a click area and a drag-handle
 * image, and holds a bindable UserEditItemViewModel whose setter the subclass supplies.
 * getViewModel returns the last value set, or null. inflate and bind go through the data-binding
 * runtime with its default component.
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
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.UserEditItemViewModel;

public abstract class UserEditBinding extends ViewDataBinding {
  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView dragHandle;

  @Bindable
  protected UserEditItemViewModel mViewModel;

  /**
   * Views arrive as click area, then drag handle. A subclass passes its slots in this order.
   */
  protected UserEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickArea, ImageView dragHandle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickArea = clickArea;
    this.dragHandle = dragHandle;
  }

  public abstract void setViewModel(@Nullable UserEditItemViewModel viewModel);

  @Nullable
  public UserEditItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so XML layout params on the root are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<UserEditBinding>inflateInternal(inflater,
        R.layout.user_edit, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static UserEditBinding bind(@NonNull View view) {
    // The view must come from user_edit. The runtime's binding is cast to this type.
    return (UserEditBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.user_edit);
  }
}
