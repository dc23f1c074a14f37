package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.imageView.SquareImageView;

/**
 * Holds the views of one colour choice row: a checkbox, a square image and a label.
 */
public final class ConvoBgColorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbBgColor;

  @NonNull
  public final SquareImageView ivBgColor;

  @NonNull
  public final AppCompatTextView tvBgColor;

  /**
   * The references are stored as given. Nothing checks that the three views sit inside rootView.
   */
  public ConvoBgColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbBgColor, @NonNull SquareImageView ivBgColor,
      @NonNull AppCompatTextView tvBgColor) {
    this.rootView = rootView;
    this.cbBgColor = cbBgColor;
    this.ivBgColor = ivBgColor;
    this.tvBgColor = tvBgColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
