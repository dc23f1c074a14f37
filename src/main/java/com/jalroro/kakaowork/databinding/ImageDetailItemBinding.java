package com.jalroro.kakaowork.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.imageView.PinchImageView;

public final class ImageDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Two PinchImageView references of the same type; constructor order, iv then ivOrigin, alone
   * decides which view is which.
   */
  @NonNull
  public final PinchImageView iv;

  @NonNull
  public final PinchImageView ivOrigin;

  @NonNull
  public final ProgressBar progress;

  public ImageDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull PinchImageView iv,
      @NonNull PinchImageView ivOrigin, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivOrigin = ivOrigin;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
