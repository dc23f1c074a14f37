/*
 * Binds a ConstraintLayout for an image bundle: a RoundedRecyclerView, a shaped background image,
 * an icon, a CircleProgressbar and an upload count label. bind resolves the five ids in order and
 * returns a holder only when all exist; otherwise it throws with the first missing id. inflate is
 * a thin front that creates the tree and calls bind. SendMessageItemBinding binds its
 * layout_image_bundle view through this class.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.RoundedRecyclerView;
import com.jalroro.kakaowork.widget.CircleProgressbar;

public final class SendImageBundleLayoutBinding implements ViewBinding {

    public final RoundedRecyclerView bundleRv;

    public final ShapeableImageView ivBackground;

    public final ImageView ivIcon;

    public final CircleProgressbar progress;

    /**
     * Public and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public final TextView uploadCount;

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

    @NonNull
    public static SendImageBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendImageBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only. The manual addView runs when attachToParent is true and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.send_image_bundle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendImageBundleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // This class and SendImageLayoutBinding both use the ids iv_background, iv_icon and
        // progress. findChildViewById searches only under the given root, so each class finds its
        // own copies.
        missingId: {
            id = R.id.bundle_rv;
            RoundedRecyclerView bundleRv = ViewBindings.findChildViewById(rootView, id);
            if (bundleRv == null) {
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

            id = R.id.progress;
            CircleProgressbar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.upload_count;
            TextView uploadCount = ViewBindings.findChildViewById(rootView, id);
            if (uploadCount == null) {
                break missingId;
            }

            return new SendImageBundleLayoutBinding((ConstraintLayout) rootView, bundleRv,
                    ivBackground, ivIcon, progress, uploadCount);
        }
        // Only a break reaches here. For example, a missing upload_count leaves id at
        // R.id.upload_count after the four earlier lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
