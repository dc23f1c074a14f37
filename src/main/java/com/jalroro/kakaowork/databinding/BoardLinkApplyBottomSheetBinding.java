package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class BoardLinkApplyBottomSheetBinding implements ViewBinding {

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  /**
   * btnCancel and btnConfirm share a type and sit next to each other, so a swap compiles. Only
   * btnConfirm and etTitle are exposed as fields.
   */
  public BoardLinkApplyBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull TextInputEditText etTitle, @NonNull LinearLayout inputLayout) {
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
  }

}
