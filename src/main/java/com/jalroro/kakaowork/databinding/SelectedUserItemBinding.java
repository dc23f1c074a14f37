/*
 * Binds a ConstraintLayout row for a selected user: a delete icon, two profile images and a name,
 * all required. inflate builds the row and calls bind. bind checks the four ids in order and
 * builds the holder only when every one is found; otherwise it throws with the missing id's
 * resource name.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SelectedUserItemBinding implements ViewBinding {

    public final ImageView ivDelete;

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final TextView tvName;

    /**
     * Public field that getRoot also returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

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

    @NonNull
    public static SelectedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate; the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectedUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only. When attachToParent is true the view is added
        // by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.selected_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectedUserItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the first lookup that returned null. For example, if only
        // iv_profile_deactivated is absent, id holds that id and tv_name is never searched.
        missingId: {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_profile;
            AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.iv_profile_deactivated;
            AppCompatImageView ivProfileDeactivated = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileDeactivated == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new SelectedUserItemBinding((ConstraintLayout) rootView, ivDelete, ivProfile,
                    ivProfileDeactivated, tvName);
        }
        // Converts the id to package:type/name so the error names the view; this runs only on a
        // break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
