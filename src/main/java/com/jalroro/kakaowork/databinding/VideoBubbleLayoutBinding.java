package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.VideoBlockView;

/**
 * Has no bind or inflate; the caller passes views it has already found. videoStatusContainer is a
 * nested binding that manages its own child views.
 */
public final class VideoBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView dimLayout;

  @NonNull
  public final VideoBlockView videoBlock;

  @NonNull
  public final VideoStatusContainerBinding videoStatusContainer;

  public VideoBubbleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView dimLayout, @NonNull VideoBlockView videoBlock,
      @NonNull VideoStatusContainerBinding videoStatusContainer) {
    this.rootView = rootView;
    this.dimLayout = dimLayout;
    this.videoBlock = videoBlock;
    this.videoStatusContainer = videoStatusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
