/*
 * Binds the recovery_with_smsb layout: a toolbar, a text input layout with its edit field, a
 * confirm text, a key label, a mismatch message and an info text under a CoordinatorLayout root.
 * The fields and lookup order match RecoverySpacePrivateKeyBinding, but this class inflates its
 * own layout resource. inflate hands the new root to bind. bind returns a binding only when all
 * seven children exist, and otherwise throws naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class RecoveryWithSmsbBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextInputLayout keyInputLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextInputEditText tvKey;

    @NonNull
    public final TextView tvMismatchedKey;

    @NonNull
    public final TextView tvKeyLabel;

    @NonNull
    public final TextView txtRecoveryKeyInfo;

    /**
     * Views arrive in a different order from the lookups in bind, with tvMismatchedKey before
     * tvKeyLabel. The call in bind matches this order, so reordering either side needs the other
     * changed too.
     */
    public RecoveryWithSmsbBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextInputLayout keyInputLayout, @NonNull Toolbar toolbar,
            @NonNull TextView tvConfirm, @NonNull TextInputEditText tvKey,
            @NonNull TextView tvMismatchedKey, @NonNull TextView tvKeyLabel,
            @NonNull TextView txtRecoveryKeyInfo) {
        this.rootView = rootView;
        this.keyInputLayout = keyInputLayout;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvKey = tvKey;
        this.tvMismatchedKey = tvMismatchedKey;
        this.tvKeyLabel = tvKeyLabel;
        this.txtRecoveryKeyInfo = txtRecoveryKeyInfo;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecoveryWithSmsbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecoveryWithSmsbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot returns the inflated root rather than parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.recovery_with_smsb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecoveryWithSmsbBinding bind(@NonNull View rootView) {
        // Holds the id of the view currently being looked up, so that a break leaves it naming the
        // missing one.
        int id;
        missingId: {
            id = R.id.key_input_layout;
            TextInputLayout keyInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (keyInputLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // tvKey is a TextInputEditText; a layout giving tv_key another view type would fail in
            // the generic lookup's cast, not in the null check.
            id = R.id.tv_key;
            TextInputEditText tvKey = ViewBindings.findChildViewById(rootView, id);
            if (tvKey == null) {
                break missingId;
            }

            id = R.id.tv_key_label;
            TextView tvKeyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyLabel == null) {
                break missingId;
            }

            id = R.id.tv_mismatched_key;
            TextView tvMismatchedKey = ViewBindings.findChildViewById(rootView, id);
            if (tvMismatchedKey == null) {
                break missingId;
            }

            id = R.id.txt_recovery_key_info;
            TextView txtRecoveryKeyInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtRecoveryKeyInfo == null) {
                break missingId;
            }

            return new RecoveryWithSmsbBinding((CoordinatorLayout) rootView, keyInputLayout,
                    toolbar, tvConfirm, tvKey, tvMismatchedKey, tvKeyLabel, txtRecoveryKeyInfo);
        }
        // Only reached by a break from the block above, never after the return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
