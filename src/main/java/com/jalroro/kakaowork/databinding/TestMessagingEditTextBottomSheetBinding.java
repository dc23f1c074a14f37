package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Data-binding base for an edit-text bottom sheet. Its field root is a separate argument from
 * _root, so use getRoot() for the view passed as _root.
 */
public abstract class TestMessagingEditTextBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  public TestMessagingEditTextBottomSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton btnConfirm, TextInputEditText etTitle, LinearLayout root, TextView tvTitle) {
    // 0 local fields: no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.root = root;
    this.tvTitle = tvTitle;
  }
}
