package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a conversation suggestion row. getRoot returns rootView, not the field named root,
 * though both are ConstraintLayouts.
 */
public final class SearchSuggestConvoItemBinding implements ViewBinding {

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final AppCompatImageView ivProfileDim;

    public final AppCompatImageView ivProfileWorkStatusBadge;

    /**
     * Set apart from rootView. Use getRoot() for the view passed as rootView, since the two may
     * refer to different views.
     */
    public final ConstraintLayout root;

    public final TextView tvCount;

    public final TextView tvName;

    /**
     * An AppCompatImageView despite the tv prefix.
     */
    public final AppCompatImageView tvSpaceBadge;

    public final AppCompatTextView tvType;

    @NonNull
    private final ConstraintLayout rootView;

    public SearchSuggestConvoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivProfileDeactivated,
            @NonNull AppCompatImageView ivProfileDim,
            @NonNull AppCompatImageView ivProfileWorkStatusBadge,
            @NonNull ConstraintLayout root, @NonNull TextView tvCount, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
        // References are stored as given, and the @NonNull annotations are not checked here.
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.ivProfileDeactivated = ivProfileDeactivated;
        this.ivProfileDim = ivProfileDim;
        this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
        this.root = root;
        this.tvCount = tvCount;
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
