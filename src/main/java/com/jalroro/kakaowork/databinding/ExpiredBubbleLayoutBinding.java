package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Bubble layout for an expired item, showing a single blocking image inside a ConstraintLayout
 * root.
 */
public final class ExpiredBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBlock;

  public ExpiredBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBlock) {
    this.rootView = rootView;
    this.imageBlock = imageBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
