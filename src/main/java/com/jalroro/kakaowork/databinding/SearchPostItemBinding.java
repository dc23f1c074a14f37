package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.EllipsizeTextView;

/**
 * View binding for a post search row. tvTitle is typed as EllipsizeTextView rather than TextView,
 * so its own methods are available without a cast.
 */
public final class SearchPostItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvConvoName;

  @NonNull
  public final TextView tvMessageSentAt;

  @NonNull
  public final EllipsizeTextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Plain field assignment. Every view must already exist in the inflated hierarchy, and none is
   * checked for null here.
   */
  public SearchPostItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivProfile, @NonNull TextView tvConvoName,
      @NonNull TextView tvMessageSentAt, @NonNull EllipsizeTextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivProfile = ivProfile;
    this.tvConvoName = tvConvoName;
    this.tvMessageSentAt = tvMessageSentAt;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
