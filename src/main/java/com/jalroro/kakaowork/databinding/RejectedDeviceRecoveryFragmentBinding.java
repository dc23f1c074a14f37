package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base with no observable local fields; the 0 passed to super is that count.
 */
public abstract class RejectedDeviceRecoveryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  public RejectedDeviceRecoveryFragmentBinding(Object _bindingComponent, View _root,
      AppCompatButton btnConfirm) {
    super(_bindingComponent, _root, 0);
    this.btnConfirm = btnConfirm;
  }
}
