package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and one AppCompatEditText; rootView is private and reached through
 * getRoot().
 */
public final class InputBlockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText inputBox;

  public InputBlockItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText inputBox) {
    this.rootView = rootView;
    this.inputBox = inputBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
