package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one quick picker pager item. It exposes the selection checkbox, the edited marker,
 * the type label and the preview image as fields.
 */
public final class QuickPickerPagerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkboxPickMedia;

    @NonNull
    public final ImageView ivEdited;

    @NonNull
    public final LinearLayout llPickMedia;

    @NonNull
    public final AppCompatImageView previewPickMedia;

    @NonNull
    public final TextView tvTypeLabel;

    /**
     * Arguments are positional, in the same order as the fields. Several share a widget family, so
     * a swapped ImageView-typed argument would still compile but bind the wrong view.
     */
    public QuickPickerPagerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkboxPickMedia, @NonNull ImageView ivEdited,
            @NonNull LinearLayout llPickMedia, @NonNull AppCompatImageView previewPickMedia,
            @NonNull TextView tvTypeLabel) {
        this.rootView = rootView;
        this.checkboxPickMedia = checkboxPickMedia;
        this.ivEdited = ivEdited;
        this.llPickMedia = llPickMedia;
        this.previewPickMedia = previewPickMedia;
        this.tvTypeLabel = tvTypeLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
