package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MyDepartmentEmptyBinding extends ViewDataBinding {


  /**
   * Base for an empty-state binding. It exposes no views or variables.
   */
  public MyDepartmentEmptyBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }

}
