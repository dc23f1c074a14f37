/*
 * Declares the binding for the empty_item layout, which exposes no child views and only a bindable
 * EmptyViewModel slot that a subclass sets. inflate and bind route through ViewDataBinding and
 * DataBindingUtil's default component to obtain the concrete subclass for this layout.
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
import com.jalroro.kakaowork.ui.empty.EmptyViewModel;

public abstract class EmptyItemBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs; getViewModel returns whatever was last stored.
   */
  @Bindable
  protected EmptyViewModel mViewModel;

  protected EmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EmptyViewModel viewModel);

  @Nullable
  public EmptyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<EmptyItemBinding>inflateInternal(inflater,
        R.layout.empty_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static EmptyItemBinding bind(@NonNull View view) {
    // The cast presumes view came from empty_item, the layout id the lookup uses.
    return (EmptyItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.empty_item);
  }
}
