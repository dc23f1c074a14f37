package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the background colour screen. Each field keeps the reference passed to the
 * constructor and is never reassigned.
 */
public final class ConvoBgColorActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout convoPreviewBg;

  @NonNull
  public final AppCompatImageView ivPreviewOtherProfile;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPreviewOtherName;

  public ConvoBgColorActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout convoPreviewBg, @NonNull AppCompatImageView ivPreviewOtherProfile,
      @NonNull RecyclerView rv, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvPreviewOtherName) {
    this.rootView = rootView;
    this.convoPreviewBg = convoPreviewBg;
    this.ivPreviewOtherProfile = ivPreviewOtherProfile;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvPreviewOtherName = tvPreviewOtherName;
  }

  /**
   * Returns the same rootView that was passed in.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
