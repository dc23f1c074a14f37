package com.jalroro.kakaowork.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the profile toolbar: close, setting and share-link buttons, a favorite checkbox and a
 * nested user-status binding.
 */
public final class ProfileToolbarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatImageButton btnSetting;

  @NonNull
  public final AppCompatImageButton btnShareLink;

  @NonNull
  public final CheckBox cbFavorite;

  /**
   * The user-status view is its own binding. Its children are reached through this field.
   */
  @NonNull
  public final ProfileUserStatusViewBinding profileUserStatusView;

  /**
   * Stores the arguments without checks. All of them must come from the same inflated toolbar
   * layout.
   */
  public ProfileToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatImageButton btnSetting,
      @NonNull AppCompatImageButton btnShareLink, @NonNull CheckBox cbFavorite,
      @NonNull ProfileUserStatusViewBinding profileUserStatusView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.btnShareLink = btnShareLink;
    this.cbFavorite = cbFavorite;
    this.profileUserStatusView = profileUserStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
