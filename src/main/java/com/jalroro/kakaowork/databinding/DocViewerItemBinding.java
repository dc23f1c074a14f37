package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.imageView.PinchImageView;

/**
 * One document page for the viewer pager. A PinchImageView sits inside the ConstraintLayout that
 * getRoot returns.
 */
public final class DocViewerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PinchImageView ivImage;

  public DocViewerItemBinding(@NonNull ConstraintLayout rootView, @NonNull PinchImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
