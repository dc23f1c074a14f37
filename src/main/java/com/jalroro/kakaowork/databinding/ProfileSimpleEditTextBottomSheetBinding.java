/*
 * Declares the data-binding view fields for the simple edit-text bottom sheet: a title, a text
 * field with its TextInputLayout, a confirm button and the root LinearLayout. The class is
 * abstract; inflate and bind obtain a concrete subclass from DataBindingUtil's default component,
 * filled from profile_simple_edit_text_bottom_sheet. It matches the phone sheet minus the "add
 * input" button.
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

public abstract class ProfileSimpleEditTextBottomSheetBinding extends ViewDataBinding {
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

  public ProfileSimpleEditTextBottomSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton btnConfirm, TextInputEditText etTitle,
      TextInputLayout inputLayout, LinearLayout root, TextView tvTitle) {
    // 0 observable local fields, so the base class registers no listeners.
    super(_bindingComponent, _root, 0);
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ProfileSimpleEditTextBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout, attaching it to root only when attachToRoot is true, and returns the
    // binding from the default component.
    return ViewDataBinding.<ProfileSimpleEditTextBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_simple_edit_text_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileSimpleEditTextBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no root and no attach, the returned view has no parent and no parent-derived
    // LayoutParams.
    return ViewDataBinding.<ProfileSimpleEditTextBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_simple_edit_text_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileSimpleEditTextBottomSheetBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the layout id picks the binding class, and
    // the result is cast down.
    return (ProfileSimpleEditTextBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.profile_simple_edit_text_bottom_sheet);
  }
}
