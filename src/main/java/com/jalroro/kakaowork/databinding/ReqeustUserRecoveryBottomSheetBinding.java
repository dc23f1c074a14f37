/*
 * Declares the data binding type for the reqeust_user_recovery_bottom_sheet layout, exposing its
 * confirm button and a LinearLayout named root. The static methods inflate or bind through the
 * library's default component, which yields the concrete subclass. No observable local fields are
 * passed to the super constructor.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class ReqeustUserRecoveryBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnRequestConfirm;

  /**
   * The Impl fills this from slot 0 of the mapped array, the layout root, so it refers to the same
   * view as the binding's root. The inflate parameter named root is a different view.
   */
  @NonNull
  public final LinearLayout root;

  public ReqeustUserRecoveryBottomSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton btnRequestConfirm, LinearLayout root) {
    super(_bindingComponent, _root, 0);
    this.btnRequestConfirm = btnRequestConfirm;
    this.root = root;
  }

  @NonNull
  public static ReqeustUserRecoveryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the parent ViewGroup for inflation, not the field of the same name.
    return ViewDataBinding.<ReqeustUserRecoveryBottomSheetBinding>inflateInternal(inflater,
        R.layout.reqeust_user_recovery_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReqeustUserRecoveryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ReqeustUserRecoveryBottomSheetBinding>inflateInternal(inflater,
        R.layout.reqeust_user_recovery_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReqeustUserRecoveryBottomSheetBinding bind(@NonNull View view) {
    // The cast relies on the library returning this type for this layout id.
    return (ReqeustUserRecoveryBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.reqeust_user_recovery_bottom_sheet);
  }
}
