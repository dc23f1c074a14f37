package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView gifLabel;

  @NonNull
  public final ImageView ivImage;

  /**
   * gifLabel comes before ivImage and both are ImageView, so a swapped call compiles yet binds the
   * wrong view.
   */
  public ImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifLabel,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.gifLabel = gifLabel;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
