/*
 * Binds a LinearLayout suggestion row with an icon, a profile image and a title. inflate creates
 * the tree and calls bind. bind looks up iv_icon, iv_profile and tv_title in that order and
 * returns a holder only when all three are present; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SuggestBoardItemBinding implements ViewBinding {

    public final AppCompatImageView ivIcon;

    public final AppCompatImageView ivProfile;

    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    public final TextView tvTitle;

    public SuggestBoardItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivProfile,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivProfile = ivProfile;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuggestBoardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only. When attachToParent is true, addView runs and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.suggest_board_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuggestBoardItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. For example, a missing iv_profile stops the search before
        // tv_title and becomes the reported id.
        missingId: {
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_profile;
            AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Root must be a LinearLayout, or this cast throws ClassCastException.
            return new SuggestBoardItemBinding((LinearLayout) rootView, ivIcon, ivProfile, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
