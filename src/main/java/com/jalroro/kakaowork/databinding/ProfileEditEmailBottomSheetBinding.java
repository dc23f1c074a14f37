package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract base for the email bottom sheet. Unlike the phone sheet it has no tvTitle field,
 * although its subclass maps a tv_title id.
 */
public abstract class ProfileEditEmailBottomSheetBinding extends ViewDataBinding {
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

  public ProfileEditEmailBottomSheetBinding(Object _bindingComponent, View _root,
      TextView btnAddInput, AppCompatButton btnConfirm,
      TextInputEditText etTitle, TextInputLayout inputLayout, LinearLayout root) {
    // The third argument is the count of local fields to observe. Zero means no field change
    // callbacks are registered.
    super(_bindingComponent, _root, 0);
    this.btnAddInput = btnAddInput;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
    this.root = root;
  }
}
