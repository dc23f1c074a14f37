package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a selected conversation item. It has the same fields as SelectedUserItemBinding plus
 * tvSpaceBadge and tvType.
 */
public final class SelectedConvoItemBinding implements ViewBinding {

    public final ImageView ivDelete;

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final TextView tvName;

    /**
     * An image view despite the tv prefix, like the field of the same name in
     * SearchSuggestConvoItemBinding.
     */
    public final AppCompatImageView tvSpaceBadge;

    public final AppCompatTextView tvType;

    @NonNull
    public final ConstraintLayout rootView;

    public SelectedConvoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelete, @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivProfileDeactivated, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
        // References are stored as given, and @NonNull is not checked at run time.
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivProfile = ivProfile;
        this.ivProfileDeactivated = ivProfileDeactivated;
        this.tvName = tvName;
        this.tvSpaceBadge = tvSpaceBadge;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
