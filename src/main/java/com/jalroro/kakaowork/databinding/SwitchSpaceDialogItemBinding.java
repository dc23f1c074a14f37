package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchSpaceDialogItemBinding implements ViewBinding {

    public final ImageView currentSpace;

    public final TextView identificationValue;

    public final ImageView ivWorkSpaceIcon;

    @NonNull
    public final ConstraintLayout rootView;

    public final TextView spaceName;

    public final TextView tvBadgeCount;

    /**
     * Parameters do not follow field order. ivWorkSpaceIcon comes before identificationValue and
     * rootView is last, unlike the other bindings here, so calls must match this order.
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

}
