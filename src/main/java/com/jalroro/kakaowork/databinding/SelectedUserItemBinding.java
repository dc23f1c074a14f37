package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a selected user item: delete button, profile image, deactivated profile image and name.
 */
public final class SelectedUserItemBinding implements ViewBinding {

    public final ImageView ivDelete;

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final TextView tvName;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * ivProfile and ivProfileDeactivated share a type and sit next to each other. Swapping them
     * compiles but binds the wrong views.
     */
    public SelectedUserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelete, @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivProfileDeactivated, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivProfile = ivProfile;
        this.ivProfileDeactivated = ivProfileDeactivated;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
