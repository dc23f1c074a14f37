/*
 * Declares the data binding type for the my_department_empty layout, with no fields of its own;
 * its static inflate and bind methods go through the library's default component, which supplies
 * the concrete binding for that layout.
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

public abstract class MyDepartmentEmptyBinding extends ViewDataBinding {


  /**
   * Reorders its arguments so the base constructor gets the component, root and field count in its
   * own order.
   */
  public MyDepartmentEmptyBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MyDepartmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned object is the concrete binding the library maps to my_department_empty.
    return ViewDataBinding.<MyDepartmentEmptyBinding>inflateInternal(inflater,
        R.layout.my_department_empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyDepartmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return ViewDataBinding.<MyDepartmentEmptyBinding>inflateInternal(inflater,
        R.layout.my_department_empty, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyDepartmentEmptyBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from my_department_empty, hence the layout id
    // argument.
    return (MyDepartmentEmptyBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.my_department_empty);
  }
}
