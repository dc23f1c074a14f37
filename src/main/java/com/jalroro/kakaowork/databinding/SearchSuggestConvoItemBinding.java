/*
 * Gives typed access to the views of a search-suggestion row: four profile images, a space badge,
 * and name, count and type labels. inflate builds the row from its layout and always routes
 * through bind. bind looks each required id up under the root in a fixed order and either builds
 * the holder or stops at the first missing id. Every holder that bind returns therefore has all of
 * its fields non-null.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SearchSuggestConvoItemBinding implements ViewBinding {

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivProfileDeactivated;

    public final AppCompatImageView ivProfileDim;

    public final AppCompatImageView ivProfileWorkStatusBadge;

    /**
     * Same object as rootView; bind passes the cast root view for both.
     */
    public final ConstraintLayout root;

    public final TextView tvCount;

    public final TextView tvName;

    public final AppCompatImageView tvSpaceBadge;

    public final AppCompatTextView tvType;

    /**
     * Returned by getRoot; being private, it is reached through getRoot or through the root field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public SearchSuggestConvoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivProfile,
            @NonNull AppCompatImageView ivProfileDeactivated,
            @NonNull AppCompatImageView ivProfileDim,
            @NonNull AppCompatImageView ivProfileWorkStatusBadge,
            @NonNull ConstraintLayout root, @NonNull TextView tvCount, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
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

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added somewhere.
     */
    @NonNull
    public static SearchSuggestConvoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSuggestConvoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build layout params for
        // the root from parent without adding it. When attachToParent is true, parent must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.search_suggest_convo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSuggestConvoItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break out of this block leaves id
        // naming the first view that was not found.
        missingId: {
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

            id = R.id.iv_profile_dim;
            AppCompatImageView ivProfileDim = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileDim == null) {
                break missingId;
            }

            id = R.id.iv_profile_work_status_badge;
            AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileWorkStatusBadge == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; any other type throws
            // ClassCastException here, after the four image lookups have passed.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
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

            return new SearchSuggestConvoItemBinding((ConstraintLayout) rootView, ivProfile,
                    ivProfileDeactivated, ivProfileDim, ivProfileWorkStatusBadge, root, tvCount,
                    tvName, tvSpaceBadge, tvType);
        }
        // getResourceName turns the numeric id into its package:type/name form. For example, if
        // tv_count is missing, the four image lookups succeed, id holds R.id.tv_count, and the
        // message ends with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
