package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a message sender's profile: the picture, a dim overlay, a work status badge and a
 * check-out frame.
 */
public final class MessageItemProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCheckOut;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileDim;

  @NonNull
  public final AppCompatImageView ivProfileWorkStatusBadge;

  public MessageItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCheckOut, @NonNull ImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge) {
    this.rootView = rootView;
    this.flCheckOut = flCheckOut;
    this.ivProfile = ivProfile;
    this.ivProfileDim = ivProfileDim;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed first, not the profile image.
    return rootView;
  }

}
