/*
 * Binds the replace space key screen, exposing fourteen children of a CoordinatorLayout root: a
 * confirm button, a copy text, an inner ConstraintLayout, two LinearLayout sections, a progress
 * bar, a toolbar and seven text views. inflate produces the tree and gives its root to bind. bind
 * finds every child in alphabetical id order. If all are present, bind passes them with the root
 * to the constructor. At the first missing id the remaining lookups are skipped and a
 * NullPointerException names that id. The binding holds references only; visibility, text and
 * listeners are left to callers.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ReplaceSpaceKeyActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnConfirm;

    /**
     * Typed as a plain TextView despite the btn prefix, so only TextView members are available
     * without a cast.
     */
    @NonNull
    public final TextView btnCopy;

    /**
     * A child found by constraint_layout, separate from the CoordinatorLayout held in rootView.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LinearLayout layoutRequestReplaceSpkb;

    @NonNull
    public final LinearLayout layoutRestoreKey;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCaution;

    /**
     * A read-only TextView here, unlike the TextInputEditText named tvKey in the key entry
     * bindings.
     */
    @NonNull
    public final TextView tvKey;

    @NonNull
    public final TextView tvKeyCreatedTime;

    @NonNull
    public final TextView tvSaveRestoreKey;

    @NonNull
    public final TextView tvSaveRestoreKeyDesc;

    @NonNull
    public final TextView tvSaveScreenDesc;

    @NonNull
    public final TextView tvSpaceName;

    /**
     * Takes the root plus fourteen views in the same alphabetical order bind finds them. Adding a
     * view means extending this signature, the field list and the call in bind together.
     */
    public ReplaceSpaceKeyActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnConfirm, @NonNull TextView btnCopy,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull LinearLayout layoutRequestReplaceSpkb, @NonNull LinearLayout layoutRestoreKey,
            @NonNull ProgressBar progressbar, @NonNull Toolbar toolbar, @NonNull TextView tvCaution,
            @NonNull TextView tvKey, @NonNull TextView tvKeyCreatedTime,
            @NonNull TextView tvSaveRestoreKey, @NonNull TextView tvSaveRestoreKeyDesc,
            @NonNull TextView tvSaveScreenDesc, @NonNull TextView tvSpaceName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnCopy = btnCopy;
        this.constraintLayout = constraintLayout;
        this.layoutRequestReplaceSpkb = layoutRequestReplaceSpkb;
        this.layoutRestoreKey = layoutRestoreKey;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.tvCaution = tvCaution;
        this.tvKey = tvKey;
        this.tvKeyCreatedTime = tvKeyCreatedTime;
        this.tvSaveRestoreKey = tvSaveRestoreKey;
        this.tvSaveRestoreKeyDesc = tvSaveRestoreKeyDesc;
        this.tvSaveScreenDesc = tvSaveScreenDesc;
        this.tvSpaceName = tvSpaceName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplaceSpaceKeyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplaceSpaceKeyActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which is what bind needs.
        // A requested attach is done with addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.replace_space_key_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplaceSpaceKeyActivityBinding bind(@NonNull View rootView) {
        // id is kept outside the labeled block so the error path below can read which lookup
        // failed.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_copy;
            TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.layout_request_replace_spkb;
            LinearLayout layoutRequestReplaceSpkb = ViewBindings.findChildViewById(rootView, id);
            if (layoutRequestReplaceSpkb == null) {
                break missingId;
            }

            id = R.id.layout_restore_key;
            LinearLayout layoutRestoreKey = ViewBindings.findChildViewById(rootView, id);
            if (layoutRestoreKey == null) {
                break missingId;
            }

            // Lookups continue in id order. For example, if progressbar is absent, toolbar and
            // every later id are not checked, and the message names progressbar.
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_caution;
            TextView tvCaution = ViewBindings.findChildViewById(rootView, id);
            if (tvCaution == null) {
                break missingId;
            }

            id = R.id.tv_key;
            TextView tvKey = ViewBindings.findChildViewById(rootView, id);
            if (tvKey == null) {
                break missingId;
            }

            id = R.id.tv_key_created_time;
            TextView tvKeyCreatedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyCreatedTime == null) {
                break missingId;
            }

            id = R.id.tv_save_restore_key;
            TextView tvSaveRestoreKey = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveRestoreKey == null) {
                break missingId;
            }

            id = R.id.tv_save_restore_key_desc;
            TextView tvSaveRestoreKeyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveRestoreKeyDesc == null) {
                break missingId;
            }

            id = R.id.tv_save_screen_desc;
            TextView tvSaveScreenDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveScreenDesc == null) {
                break missingId;
            }

            id = R.id.tv_space_name;
            TextView tvSpaceName = ViewBindings.findChildViewById(rootView, id);
            if (tvSpaceName == null) {
                break missingId;
            }

            // All fourteen children exist at this point. The remaining failure is a root that is
            // not a CoordinatorLayout, which throws ClassCastException here.
            return new ReplaceSpaceKeyActivityBinding((CoordinatorLayout) rootView, btnConfirm,
                    btnCopy, constraintLayout, layoutRequestReplaceSpkb, layoutRestoreKey,
                    progressbar, toolbar, tvCaution, tvKey, tvKeyCreatedTime, tvSaveRestoreKey,
                    tvSaveRestoreKeyDesc, tvSaveScreenDesc, tvSpaceName);
        }
        // getResourceName maps the failing id to its package:id/name form, for example one ending
        // in id/tv_space_name when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
