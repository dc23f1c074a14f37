package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A single-title item. rootView is public and is also returned by getRoot().
 */
public final class SimpleTextItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public final TextView tvTitle;

    public SimpleTextItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
