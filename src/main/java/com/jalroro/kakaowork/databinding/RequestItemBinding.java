/*
 * Abstract data binding for the request_item layout, exposing two Buttons and holding a
 * RequestItemViewModel for the subclass to receive. The constructor only stores the two views it
 * is given. inflate builds the binding through the library with the default component, and bind
 * wraps an existing view of that layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.RequestItemViewModel;

public abstract class RequestItemBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @Bindable
  protected RequestItemViewModel mViewModel;

  /**
   * _localFieldCount tells the library how many observable fields the subclass tracks.
   */
  protected RequestItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * The setter is abstract; the concrete subclass decides whether storing the model marks the
   * binding dirty.
   */
  public abstract void setViewModel(@Nullable RequestItemViewModel viewModel);

  @Nullable
  public RequestItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates request_item and returns the binding the library creates for that layout id.
    return ViewDataBinding.<RequestItemBinding>inflateInternal(inflater,
        R.layout.request_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static RequestItemBinding bind(@NonNull View view) {
    return (RequestItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.request_item);
  }
}
