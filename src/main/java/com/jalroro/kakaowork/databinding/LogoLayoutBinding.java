package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the logo layout, all fixed at construction. logoContainer is stored separately from the
 * root view.
 */
public final class LogoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ConstraintLayout logoContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView logoText;

  public LogoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot,
      @NonNull ImageView indicator, @NonNull ConstraintLayout logoContainer,
      @NonNull ImageView logoImage, @NonNull AppCompatTextView logoText) {
    this.rootView = rootView;
    this.dot = dot;
    this.indicator = indicator;
    this.logoContainer = logoContainer;
    this.logoImage = logoImage;
    this.logoText = logoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost view of the layout, which is not the logoContainer field.
    return rootView;
  }

}
