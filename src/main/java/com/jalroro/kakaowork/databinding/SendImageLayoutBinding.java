package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.widget.CircleProgressbar;

/**
 * Views of the single-image send layout. It shares ivBackground, ivIcon and progress with
 * SendImageBundleLayoutBinding, and adds the image, a description and transcodingContainer.
 */
public final class SendImageLayoutBinding implements ViewBinding {

    public final TextView descriptionTxt;

    public final ShapeableImageView ivBackground;

    public final ImageView ivIcon;

    public final ShapeableImageView ivImage;

    @NonNull
    public final ConstraintLayout rootView;

    public final CircleProgressbar progress;

    public final FrameLayout transcodingContainer;

    /**
     * ivBackground and ivImage are both ShapeableImageView. Swapping their arguments compiles but
     * binds the wrong views.
     */
    public SendImageLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionTxt, @NonNull ShapeableImageView ivBackground,
            @NonNull ImageView ivIcon, @NonNull ShapeableImageView ivImage,
            @NonNull CircleProgressbar progress, @NonNull FrameLayout transcodingContainer) {
        this.rootView = rootView;
        this.descriptionTxt = descriptionTxt;
        this.ivBackground = ivBackground;
        this.ivIcon = ivIcon;
        this.ivImage = ivImage;
        this.progress = progress;
        this.transcodingContainer = transcodingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
