package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.RoundedRecyclerView;
import com.jalroro.kakaowork.widget.CircleProgressbar;

/**
 * Views of the image bundle send layout: a RoundedRecyclerView, background, icon, circular
 * progress and upload count.
 */
public final class SendImageBundleLayoutBinding implements ViewBinding {

    public final RoundedRecyclerView bundleRv;

    public final ShapeableImageView ivBackground;

    public final ImageView ivIcon;

    public final CircleProgressbar progress;

    @NonNull
    public final ConstraintLayout rootView;

    public final TextView uploadCount;

    /**
     * rootView comes first, then the views in field name order. Keep callers in step when adding
     * views.
     */
    public SendImageBundleLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedRecyclerView bundleRv, @NonNull ShapeableImageView ivBackground,
            @NonNull ImageView ivIcon, @NonNull CircleProgressbar progress,
            @NonNull TextView uploadCount) {
        this.rootView = rootView;
        this.bundleRv = bundleRv;
        this.ivBackground = ivBackground;
        this.ivIcon = ivIcon;
        this.progress = progress;
        this.uploadCount = uploadCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
