package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class KeyboardMediaViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView quickPickerToEditor;

  /**
   * Same FrameLayout type as the root but a separate field; getRoot() always reads rootView, never
   * this field.
   */
  @NonNull
  public final FrameLayout rootKeyboardView;

  @NonNull
  public final RecyclerView rvQuickPicker;

  public KeyboardMediaViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView bottomLayout, @NonNull LinearLayout btnCompressType,
      @NonNull AppCompatTextView quickPickerToEditor, @NonNull FrameLayout rootKeyboardView,
      @NonNull RecyclerView rvQuickPicker) {
    this.rootView = rootView;
    this.quickPickerToEditor = quickPickerToEditor;
    this.rootKeyboardView = rootKeyboardView;
    this.rvQuickPicker = rvQuickPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
