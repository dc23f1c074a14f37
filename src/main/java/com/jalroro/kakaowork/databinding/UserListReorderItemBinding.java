/*
 * Binds one row of a reorderable user list: a profile image with dim and work-status overlays,
 * name, subtext and department-count texts, a space badge image, a release-favorite button and a
 * reorder handle image. Every inflate call flows into bind. bind resolves the nine child ids in
 * declaration order and builds the binding only when all of them are present; otherwise it throws
 * a NullPointerException that carries the resource name of the first missing id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class UserListReorderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivProfileDim;

    @NonNull
    public final AppCompatImageView ivProfileWorkStatusBadge;

    @NonNull
    public final AppCompatButton ivReleaseFavorite;

    @NonNull
    public final ImageView ivReorder;

    @NonNull
    public final ImageView profileImg;

    @NonNull
    public final TextView tvDeptCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final AppCompatImageView tvSpaceBadge;

    @NonNull
    public final TextView tvSubtext;

    /**
     * Parameters are positional and several share a type, such as the AppCompatImageView trio
     * ivProfileDim, ivProfileWorkStatusBadge and tvSpaceBadge, or the ImageView pair ivReorder and
     * profileImg. Swapping two of them still compiles but wires views to the wrong fields.
     */
    public UserListReorderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivProfileDim,
            @NonNull AppCompatImageView ivProfileWorkStatusBadge,
            @NonNull AppCompatButton ivReleaseFavorite, @NonNull ImageView ivReorder,
            @NonNull ImageView profileImg, @NonNull TextView tvDeptCount, @NonNull TextView tvName,
            @NonNull AppCompatImageView tvSpaceBadge, @NonNull TextView tvSubtext) {
      this.rootView = rootView;
      this.ivProfileDim = ivProfileDim;
      this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
      this.ivReleaseFavorite = ivReleaseFavorite;
      this.ivReorder = ivReorder;
      this.profileImg = profileImg;
      this.tvDeptCount = tvDeptCount;
      this.tvName = tvName;
      this.tvSpaceBadge = tvSpaceBadge;
      this.tvSubtext = tvSubtext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserListReorderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so a
        // row built this way gets default layout params once it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserListReorderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches by hand so the returned view is always the row root; asking
        // LayoutInflater to attach would return the parent instead. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.user_list_reorder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserListReorderItemBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for the error: if iv_release_favorite and tv_name are both absent, only
        // iv_release_favorite is reported, because the break skips every later lookup.
        missingId: {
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

            id = R.id.iv_release_favorite;
            // The declared variable type decides the cast. This view must be an AppCompatButton,
            // and a view of another class fails with ClassCastException instead of the missing-id
            // exception.
            AppCompatButton ivReleaseFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivReleaseFavorite == null) {
                break missingId;
            }

            id = R.id.iv_reorder;
            ImageView ivReorder = ViewBindings.findChildViewById(rootView, id);
            if (ivReorder == null) {
                break missingId;
            }

            id = R.id.profile_img;
            ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
            if (profileImg == null) {
                break missingId;
            }

            id = R.id.tv_dept_count;
            TextView tvDeptCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeptCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_space_badge;
            // The same applies here: the view found must be an AppCompatImageView.
            AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvSpaceBadge == null) {
                break missingId;
            }

            id = R.id.tv_subtext;
            TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtext == null) {
                break missingId;
            }

            // The root is cast without a check, so bind must receive this layout's
            // ConstraintLayout root.
            return new UserListReorderItemBinding((ConstraintLayout) rootView, ivProfileDim,
                    ivProfileWorkStatusBadge, ivReleaseFavorite, ivReorder, profileImg, tvDeptCount,
                    tvName, tvSpaceBadge, tvSubtext);
        }
        // id holds whatever the last assignment before the break set, which is the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
