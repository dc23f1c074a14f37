/*
 * Declares the data binding type for the request_user_recovery layout; it exposes no view fields,
 * so callers work through getRoot. The static methods inflate or bind through the default
 * component, which yields the concrete subclass.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class RequestUserRecoveryBinding extends ViewDataBinding {
  /**
   * The parameters come in root, count, component order, and the super call reorders them to
   * component, root, count.
   */
  public RequestUserRecoveryBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RequestUserRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RequestUserRecoveryBinding>inflateInternal(inflater,
        R.layout.request_user_recovery, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RequestUserRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RequestUserRecoveryBinding>inflateInternal(inflater,
        R.layout.request_user_recovery, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RequestUserRecoveryBinding bind(@NonNull View view) {
    // The cast assumes the library maps this layout id to a subclass of this type.
    return (RequestUserRecoveryBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.request_user_recovery);
  }
}
