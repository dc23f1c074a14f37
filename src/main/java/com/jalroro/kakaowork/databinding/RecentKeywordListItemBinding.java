package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single recent keyword row: the keyword text and the icon that removes it.
 */
public final class RecentKeywordListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final TextView tvKeyword;

    public RecentKeywordListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgDelete, @NonNull TextView tvKeyword) {
        this.rootView = rootView;
        this.imgDelete = imgDelete;
        this.tvKeyword = tvKeyword;
    }

    /**
     * Returns the row's ConstraintLayout, the view an adapter hands to its holder.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
