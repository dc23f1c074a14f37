package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Bottom sheet binding with no observable fields. The `root` field is a LinearLayout held
 * separately from the binding's root view passed as _root.
 */
public abstract class ReqeustUserRecoveryBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnRequestConfirm;

  @NonNull
  public final LinearLayout root;

  public ReqeustUserRecoveryBottomSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton btnRequestConfirm, LinearLayout root) {
    super(_bindingComponent, _root, 0);
    this.btnRequestConfirm = btnRequestConfirm;
    this.root = root;
  }
}
