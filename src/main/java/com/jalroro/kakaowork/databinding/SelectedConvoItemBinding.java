/*
 * Binds a ConstraintLayout row for one selected item: a delete icon, two profile images, a name, a
 * space badge and a type label. inflate and bind share one path: inflate builds the tree and then
 * calls bind. bind checks the six required ids in field order and stops at the first absent one.
 * The resulting holder keeps references only; it sets no content and attaches no listeners.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SelectedConvoItemBinding implements ViewBinding {

    public final ImageView ivDelete;

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final TextView tvName;

    /**
     * Holds an image view; bind looks up tv_space_badge as an AppCompatImageView.
     */
    public final AppCompatImageView tvSpaceBadge;

    public final AppCompatTextView tvType;

    /**
     * Public as well as returned by getRoot, so both give the same root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public SelectedConvoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelete, @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivProfileDeactivated, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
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

    @NonNull
    public static SelectedConvoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectedConvoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater apply parent's layout params. The
        // manual addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.selected_convo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectedConvoItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it names the view that was missing.
        // For example, if tv_name is absent, the three lookups before it pass and id equals
        // R.id.tv_name.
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

            id = R.id.tv_space_badge;
            AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvSpaceBadge == null) {
                break missingId;
            }

            id = R.id.tv_type;
            AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The root is cast only here, after all six lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new SelectedConvoItemBinding((ConstraintLayout) rootView, ivDelete, ivProfile,
                    ivProfileDeactivated, tvName, tvSpaceBadge, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
