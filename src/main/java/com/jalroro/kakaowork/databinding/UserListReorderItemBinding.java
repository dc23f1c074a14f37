package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserListReorderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivProfileDim;

    @NonNull
    public final AppCompatImageView ivProfileWorkStatusBadge;

    @NonNull
    public final AppCompatButton ivReleaseFavorite;

    @NonNull
    public final ImageView ivReorder;

    @NonNull
    public final ImageView profileImg;

    @NonNull
    public final TextView tvDeptCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final AppCompatImageView tvSpaceBadge;

    @NonNull
    public final TextView tvSubtext;

    public UserListReorderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivProfileDim,
            @NonNull AppCompatImageView ivProfileWorkStatusBadge,
            @NonNull AppCompatButton ivReleaseFavorite, @NonNull ImageView ivReorder,
            @NonNull ImageView profileImg, @NonNull TextView tvDeptCount, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull TextView tvSubtext) {
      this.rootView = rootView;
      this.ivProfileDim = ivProfileDim;
      this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
      this.ivReleaseFavorite = ivReleaseFavorite;
      this.ivReorder = ivReorder;
      this.profileImg = profileImg;
      this.tvDeptCount = tvDeptCount;
      this.tvName = tvName;
      this.tvSpaceBadge = tvSpaceBadge;
      this.tvSubtext = tvSubtext;
    }

}
