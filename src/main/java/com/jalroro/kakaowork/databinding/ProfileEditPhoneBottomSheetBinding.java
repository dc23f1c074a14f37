/*
 * Declares the data-binding view fields for the phone bottom sheet: a title text, an "add input"
 * text button, a confirm button, a text field with its TextInputLayout, and the root LinearLayout.
 * The class is abstract; inflate and bind obtain a concrete subclass from DataBindingUtil's
 * default component, which fills these fields from the profile_edit_phone_bottom_sheet layout.
 * Compared with the email sheet it also exposes tvTitle.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public abstract class ProfileEditPhoneBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddInput;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  public ProfileEditPhoneBottomSheetBinding(Object _bindingComponent, View _root,
      TextView btnAddInput, AppCompatButton btnConfirm,
      TextInputEditText etTitle, TextInputLayout inputLayout, LinearLayout root, TextView tvTitle) {
    // 0 is the number of observable local fields, so this binding registers no listeners with
    // ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.btnAddInput = btnAddInput;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ProfileEditPhoneBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding made by the default component.
    return ViewDataBinding.<ProfileEditPhoneBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_edit_phone_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileEditPhoneBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no root and no attach, the returned view is parentless and its root gets no
    // parent-derived LayoutParams.
    return ViewDataBinding.<ProfileEditPhoneBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_edit_phone_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileEditPhoneBottomSheetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the layout id selects which binding class the
    // library creates, and the result is cast down.
    return (ProfileEditPhoneBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.profile_edit_phone_bottom_sheet);
  }
}
