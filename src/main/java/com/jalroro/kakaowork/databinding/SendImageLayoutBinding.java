/*
 * Binds a ConstraintLayout for a single image: a description label, a shaped background, an icon,
 * the shaped image, a CircleProgressbar and a FrameLayout transcoding container. inflate creates
 * the tree and calls bind. bind resolves the six ids in order and builds the holder, or throws
 * naming the first id it could not find. SendMessageItemBinding binds its layout_image view with
 * this class, so a failure here surfaces from that outer bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.CircleProgressbar;

public final class SendImageLayoutBinding implements ViewBinding {

    public final TextView descriptionTxt;

    public final ShapeableImageView ivBackground;

    public final ImageView ivIcon;

    public final ShapeableImageView ivImage;

    /**
     * Public and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public final CircleProgressbar progress;

    public final FrameLayout transcodingContainer;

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

    @NonNull
    public static SendImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params without attaching. A true attachToParent triggers addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.send_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendImageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null. For example, a layout lacking
        // both iv_image and progress reports only iv_image.
        missingId: {
            id = R.id.description_txt;
            TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTxt == null) {
                break missingId;
            }

            id = R.id.iv_background;
            ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.progress;
            CircleProgressbar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Last lookup; once it succeeds every field is non-null and the holder can be built.
            id = R.id.transcoding_container;
            FrameLayout transcodingContainer = ViewBindings.findChildViewById(rootView, id);
            if (transcodingContainer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other view type.
            return new SendImageLayoutBinding((ConstraintLayout) rootView, descriptionTxt,
                    ivBackground, ivIcon, ivImage, progress, transcodingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
