package com.jalroro.kakaowork.databinding;

import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of the profile user status layout, so callers reach them
 * without repeated findViewById lookups.
 */
public final class ProfileUserStatusViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView currentName;

    @NonNull
    public final AppCompatImageView ivUserStatus;

    @NonNull
    public final ViewSwitcher switcher;

    @NonNull
    public final TextView workTime;

    public ProfileUserStatusViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView currentName, @NonNull AppCompatImageView ivUserStatus,
            @NonNull ViewSwitcher switcher, @NonNull TextView workTime) {
        this.rootView = rootView;
        this.container = container;
        this.currentName = currentName;
        this.ivUserStatus = ivUserStatus;
        this.switcher = switcher;
        this.workTime = workTime;
    }

    /**
     * Returns the same ConstraintLayout the constructor received; this is the view callers attach
     * or set as content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
