/*
 * Binds one ConstraintLayout row with a current_space image, a work-space icon, an identification
 * value, a space name and a badge count. inflate creates the tree and calls bind. bind resolves
 * the five ids and builds the holder; otherwise it throws with the first missing id's name.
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

public final class SwitchSpaceDialogItemBinding implements ViewBinding {

    public final ImageView currentSpace;

    public final TextView identificationValue;

    public final ImageView ivWorkSpaceIcon;

    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public final TextView spaceName;

    public final TextView tvBadgeCount;

    /**
     * The root comes last here, unlike the other holders, and ivWorkSpaceIcon precedes
     * identificationValue. Callers must match this order by name, because the two ImageView
     * parameters, and likewise the three TextView parameters, accept each other's arguments.
     */
    public SwitchSpaceDialogItemBinding(
            @NonNull ImageView currentSpace,
            @NonNull ImageView ivWorkSpaceIcon, @NonNull TextView identificationValue,
            @NonNull TextView spaceName, @NonNull TextView tvBadgeCount, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.currentSpace = currentSpace;
        this.identificationValue = identificationValue;
        this.ivWorkSpaceIcon = ivWorkSpaceIcon;
        this.spaceName = spaceName;
        this.tvBadgeCount = tvBadgeCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchSpaceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSpaceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only. When attachToParent is true, addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.switch_space_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchSpaceDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order differs from the constructor order: identification_value is checked before
        // iv_work_space_icon. That order decides which id is reported when both are missing.
        missingId: {
            id = R.id.current_space;
            ImageView currentSpace = ViewBindings.findChildViewById(rootView, id);
            if (currentSpace == null) {
                break missingId;
            }

            id = R.id.identification_value;
            TextView identificationValue = ViewBindings.findChildViewById(rootView, id);
            if (identificationValue == null) {
                break missingId;
            }

            id = R.id.iv_work_space_icon;
            ImageView ivWorkSpaceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWorkSpaceIcon == null) {
                break missingId;
            }

            id = R.id.space_name;
            TextView spaceName = ViewBindings.findChildViewById(rootView, id);
            if (spaceName == null) {
                break missingId;
            }

            id = R.id.tv_badge_count;
            TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBadgeCount == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with the cast root last.
            return new SwitchSpaceDialogItemBinding(currentSpace, ivWorkSpaceIcon,
                    identificationValue, spaceName, tvBadgeCount, (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
