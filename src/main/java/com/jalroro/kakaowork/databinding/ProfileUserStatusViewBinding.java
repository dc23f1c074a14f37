/*
 * Wraps the profile user status layout and exposes its name text, status image, view switcher and
 * work time text as typed fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. Both paths end in bind, which looks up each child by
 * id and fails fast if any is absent. The rootView and container fields hold the same
 * ConstraintLayout, because container is taken from the root itself rather than looked up.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ProfileUserStatusViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, since bind fills both from one cast of the root view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView currentName;

    @NonNull
    public final AppCompatImageView ivUserStatus;

    @NonNull
    public final ViewSwitcher switcher;

    @NonNull
    public final TextView workTime;

    public ProfileUserStatusViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView currentName, @NonNull AppCompatImageView ivUserStatus,
            @NonNull ViewSwitcher switcher, @NonNull TextView workTime) {
        this.rootView = rootView;
        this.container = container;
        this.currentName = currentName;
        this.ivUserStatus = ivUserStatus;
        this.switcher = switcher;
        this.workTime = workTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileUserStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileUserStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is the view bind expects. Parent still supplies layout params. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.profile_user_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileUserStatusViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.current_name;
            TextView currentName = ViewBindings.findChildViewById(rootView, id);
            if (currentName == null) {
                break missingId;
            }

            id = R.id.iv_user_status;
            AppCompatImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivUserStatus == null) {
                break missingId;
            }

            id = R.id.switcher;
            ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            id = R.id.work_time;
            TextView workTime = ViewBindings.findChildViewById(rootView, id);
            if (workTime == null) {
                break missingId;
            }

            return new ProfileUserStatusViewBinding((ConstraintLayout) rootView, container,
                    currentName, ivUserStatus, switcher, workTime);
        }
        // Reached only through a break. id still holds the last id tried, so the message names the
        // first absent view. For example, a layout without iv_user_status produces a resource name
        // ending in id/iv_user_status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
