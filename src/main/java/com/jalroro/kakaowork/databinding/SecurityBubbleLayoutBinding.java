package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a layout with one image view. rootView is public, so it can be reached without getRoot().
 */
public final class SecurityBubbleLayoutBinding implements ViewBinding {

    public final ImageView imageBlock;

    @NonNull
    public final ConstraintLayout rootView;

    public SecurityBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageBlock) {
        this.rootView = rootView;
        this.imageBlock = imageBlock;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
