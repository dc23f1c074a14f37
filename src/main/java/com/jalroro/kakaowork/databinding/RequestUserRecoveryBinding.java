package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RequestUserRecoveryBinding extends ViewDataBinding {
  /**
   * Argument order differs from ViewDataBinding: root first, then the field count, then the
   * component.
   */
  public RequestUserRecoveryBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
