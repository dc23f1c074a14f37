package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the avatar row. ivProfile shows the picture and ivEditProfile is a separate image beside
 * it; both are children of rootView.
 */
public final class ProfileEditAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivProfile;

  public ProfileEditAvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditProfile, @NonNull ImageView ivProfile) {
    this.rootView = rootView;
    this.ivEditProfile = ivEditProfile;
    this.ivProfile = ivProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
