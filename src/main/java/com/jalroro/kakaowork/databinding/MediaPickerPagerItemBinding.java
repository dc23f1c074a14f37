package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.imageView.AnimatedRotationImageView;

/**
 * Views of one pager item. Unlike the screen bindings, rootView is public here.
 */
public final class MediaPickerPagerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxPickMedia;

  @NonNull
  public final AnimatedRotationImageView previewPickMedia;

  /**
   * Nested binding for an included layout. The video status views are reached through it.
   */
  @NonNull
  public final VideoStatusContainerBinding videoStatusContainer;

  public MediaPickerPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxPickMedia,
      @NonNull AnimatedRotationImageView previewPickMedia,
      @NonNull VideoStatusContainerBinding videoStatusContainer) {
    this.rootView = rootView;
    this.checkboxPickMedia = checkboxPickMedia;
    this.previewPickMedia = previewPickMedia;
    this.videoStatusContainer = videoStatusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the public rootView field.
    return rootView;
  }
}
