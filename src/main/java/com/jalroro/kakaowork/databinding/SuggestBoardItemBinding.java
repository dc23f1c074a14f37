package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a board suggestion row. ivIcon and ivProfile share a type and are adjacent in the
 * constructor, so argument order matters.
 */
public final class SuggestBoardItemBinding implements ViewBinding {

    public final AppCompatImageView ivIcon;

    public final AppCompatImageView ivProfile;

    @NonNull
    public final LinearLayout rootView;

    public final TextView tvTitle;

    public SuggestBoardItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivProfile,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivProfile = ivProfile;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
