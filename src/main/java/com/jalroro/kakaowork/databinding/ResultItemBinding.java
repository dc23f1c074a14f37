/*
 * Abstract data-binding base for the result_item layout. It holds the ResultItemViewModel that a
 * subclass sets. Its static inflate and bind methods create or attach an instance through
 * ViewDataBinding with the default binding component. The layout exposes no named child views, so
 * the constructor only forwards to ViewDataBinding.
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
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.ResultItemViewModel;

public abstract class ResultItemBinding extends ViewDataBinding {
  @Bindable
  protected ResultItemViewModel mViewModel;

  protected ResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses decide what setting the model triggers; getViewModel just returns the stored field.
   */
  public abstract void setViewModel(@Nullable ResultItemViewModel viewModel);

  @Nullable
  public ResultItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ResultItemBinding>inflateInternal(inflater,
        R.layout.result_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ResultItemBinding bind(@NonNull View view) {
    // The cast relies on view having been inflated from result_item.
    return (ResultItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.result_item);
  }
}
