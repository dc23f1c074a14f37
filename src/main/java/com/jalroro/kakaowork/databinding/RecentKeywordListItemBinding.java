/*
 * Binds a recent-keyword list row, exposing its delete image and keyword text beside the
 * ConstraintLayout root. Both inflate overloads end in bind, which requires both children and
 * throws naming the first absent one.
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

import com.jalroro.kakaowork.R;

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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentKeywordListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentKeywordListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row's own root is returned because attachToRoot is false. parent is used for layout
        // params, and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.recent_keyword_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecentKeywordListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // img_delete is checked before tv_keyword, so when both are absent the error names
            // img_delete.
            id = R.id.img_delete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.tv_keyword;
            TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyword == null) {
                break missingId;
            }

            // Both children were found by now. The root must still be a ConstraintLayout, or this
            // cast throws.
            return new RecentKeywordListItemBinding((ConstraintLayout) rootView, imgDelete,
                    tvKeyword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
