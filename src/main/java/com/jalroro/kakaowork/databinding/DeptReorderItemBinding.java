package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one department row in the reorder list.
 */
public final class DeptReorderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * This field is a button despite its iv prefix. Treat it as a button, not as an image.
   */
  @NonNull
  public final AppCompatButton ivReleaseFavorite;

  @NonNull
  public final AppCompatImageView ivReorder;

  @NonNull
  public final TextView tvTitle;

  /**
   * ivProfile and ivReorder share a type, so swapping them compiles but binds the wrong image.
   */
  public DeptReorderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfile, @NonNull AppCompatButton ivReleaseFavorite,
      @NonNull AppCompatImageView ivReorder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivReleaseFavorite = ivReleaseFavorite;
    this.ivReorder = ivReorder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
