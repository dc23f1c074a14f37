/*
 * Declares the data binding type for the custom message item layout; it adds no fields of its own
 * and offers static inflate and bind methods that go through the library's default component to
 * produce the concrete binding for my_custom_message_item.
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

public abstract class MyCustomMessageItemBinding extends ViewDataBinding {
  /**
   * Takes the root first, but the base class expects the binding component first, so the arguments
   * are reordered in the super call.
   */
  public MyCustomMessageItemBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MyCustomMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The library chooses the concrete class for this layout, and the result is typed as this
    // abstract class.
    return ViewDataBinding.<MyCustomMessageItemBinding>inflateInternal(inflater,
        R.layout.my_custom_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyCustomMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return ViewDataBinding.<MyCustomMessageItemBinding>inflateInternal(inflater,
        R.layout.my_custom_message_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyCustomMessageItemBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from my_custom_message_item, which is why that
    // layout id is passed.
    return (MyCustomMessageItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.my_custom_message_item);
  }
}
