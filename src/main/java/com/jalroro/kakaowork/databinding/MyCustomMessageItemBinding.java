package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a custom message item binding. It exposes no views and no variables.
 */
public abstract class MyCustomMessageItemBinding extends ViewDataBinding {
  public MyCustomMessageItemBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
}
