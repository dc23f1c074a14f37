/*
 * Declares the data binding base for one user list row, with thirteen view references: the profile
 * image and its dim, deactivated and work-status overlays, a type badge, a check-out frame, a
 * label, and several text lines. The concrete subclass fills these fields from the inflated view.
 * The static methods route inflation and binding for the user_list_item layout through
 * ViewDataBinding and DataBindingUtil, which return the concrete binding for that layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class UserListItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flCheckOut;
    @NonNull
    public final AppCompatImageView ivProfile;
    @NonNull
    public final AppCompatImageView ivProfileDeactivated;
    @NonNull
    public final AppCompatImageView ivProfileDim;
    @NonNull
    public final AppCompatImageView ivProfileWorkStatusBadge;
    @NonNull
    public final AppCompatImageView ivTypeBadge;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvDeptCount;
    @NonNull
    public final TextView tvExtraInfo;
    @NonNull
    public final TextView tvExtraSubtext;
    @NonNull
    public final AppCompatTextView tvLabel;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubtext;

    /**
     * Parameters after _root follow alphabetical field order, not the order of views in the
     * layout, so subclasses must match each argument by name.
     */
    public UserListItemBinding(Object _bindingComponent, View _root
        , FrameLayout flCheckOut
        , AppCompatImageView ivProfile
        , AppCompatImageView ivProfileDeactivated
        , AppCompatImageView ivProfileDim
        , AppCompatImageView ivProfileWorkStatusBadge
        , AppCompatImageView ivTypeBadge
        , ConstraintLayout rootLayout
        , TextView tvDeptCount
        , TextView tvExtraInfo
        , TextView tvExtraSubtext
        , AppCompatTextView tvLabel
        , TextView tvName
        , TextView tvSubtext
    ) {
        // The 0 tells ViewDataBinding there are no observable local fields to track, consistent
        // with an onFieldChange that only ever returns false.
        super(_bindingComponent, _root, 0);
        this.flCheckOut = flCheckOut;
        this.ivProfile = ivProfile;
        this.ivProfileDeactivated = ivProfileDeactivated;
        this.ivProfileDim = ivProfileDim;
        this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
        this.ivTypeBadge = ivTypeBadge;
        this.rootLayout = rootLayout;
        this.tvDeptCount = tvDeptCount;
        this.tvExtraInfo = tvExtraInfo;
        this.tvExtraSubtext = tvExtraSubtext;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvSubtext = tvSubtext;
    }
    @NonNull
    public static UserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // Unlike the other overloads, this one passes a null binding component instead of
        // DataBindingUtil.getDefaultComponent(), and it never attaches the row to root.
        return (UserListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.user_list_item, root, false, null);
    }

    @NonNull
    public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through; an adapter that passes false gets the parent's
        // layout params without the row being added.
        return ViewDataBinding.<UserListItemBinding>inflateInternal(inflater,
                R.layout.user_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<UserListItemBinding>inflateInternal(inflater,
                R.layout.user_list_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserListItemBinding bind(@NonNull View view) {
        // Expects a view already inflated from user_list_item; the layout id tells DataBindingUtil
        // which binding to build for it.
        return (UserListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.user_list_item);
    }
}
