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
 * Abstract base for the phone bottom sheet. It has the same views as the email sheet plus tvTitle,
 * which is the last constructor argument.
 */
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
    // Zero local fields are observed, so this binding never receives field change callbacks.
    super(_bindingComponent, _root, 0);
    this.btnAddInput = btnAddInput;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
    this.root = root;
    this.tvTitle = tvTitle;
  }
}
