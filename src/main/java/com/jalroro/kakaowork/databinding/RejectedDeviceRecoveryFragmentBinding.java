/*
 * Declares the data binding type for the rejected device recovery layout, exposing only its
 * confirm button. The static inflate and bind methods go through the data binding library with its
 * default component, and the library builds the concrete subclass. The super call passes zero
 * observable local fields.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class RejectedDeviceRecoveryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  public RejectedDeviceRecoveryFragmentBinding(Object _bindingComponent, View _root,
      AppCompatButton btnConfirm) {
    // The 0 is the number of observable local fields, so this binding tracks no field changes.
    super(_bindingComponent, _root, 0);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static RejectedDeviceRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates by layout id and returns the binding the library creates for that
    // layout. root and attachToRoot keep their usual inflate meaning.
    return ViewDataBinding.<RejectedDeviceRecoveryFragmentBinding>inflateInternal(inflater,
        R.layout.rejected_device_recovery_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RejectedDeviceRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RejectedDeviceRecoveryFragmentBinding>inflateInternal(inflater,
        R.layout.rejected_device_recovery_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RejectedDeviceRecoveryFragmentBinding bind(@NonNull View view) {
    // The cast assumes the library's mapping yields this type for this layout id.
    return (RejectedDeviceRecoveryFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.rejected_device_recovery_fragment);
  }
}
