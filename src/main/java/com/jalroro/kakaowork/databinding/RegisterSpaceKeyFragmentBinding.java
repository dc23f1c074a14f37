/*
 * Binds the space key registration screen: an init image button, a key info container used as a
 * button, a text input layout with its edit field, a toolbar, a confirm text and a mismatch
 * message, under a CoordinatorLayout root. inflate creates the tree and calls bind. bind looks up
 * all seven children in id order and either builds the binding or throws a NullPointerException
 * naming the first absent id. Nothing here sets content or listeners; callers use the fields for
 * that.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class RegisterSpaceKeyFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton btnInit;

    /**
     * A LinearLayoutCompat, not a Button, so click handling set on it applies to the whole
     * container.
     */
    @NonNull
    public final LinearLayoutCompat btnKeyInfo;

    @NonNull
    public final TextInputLayout keyInputLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as AppCompatTextView here, while the recovery key bindings type their tv_confirm as a
     * plain TextView.
     */
    @NonNull
    public final AppCompatTextView tvConfirm;

    @NonNull
    public final TextInputEditText tvKey;

    @NonNull
    public final TextView tvMismatchedKey;

    public RegisterSpaceKeyFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton btnInit, @NonNull LinearLayoutCompat btnKeyInfo,
            @NonNull TextInputLayout keyInputLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvConfirm, @NonNull TextInputEditText tvKey,
            @NonNull TextView tvMismatchedKey) {
        this.rootView = rootView;
        this.btnInit = btnInit;
        this.btnKeyInfo = btnKeyInfo;
        this.keyInputLayout = keyInputLayout;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvKey = tvKey;
        this.tvMismatchedKey = tvMismatchedKey;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterSpaceKeyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterSpaceKeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's root comes back for bind. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.register_space_key_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterSpaceKeyFragmentBinding bind(@NonNull View rootView) {
        // id names the current lookup target and is read after the labeled block if a lookup
        // fails.
        int id;
        missingId: {
            // The lookups run in alphabetical id order, starting with btn_init. The first missing
            // one is reported, and any later missing ones go unchecked.
            id = R.id.btn_init;
            ImageButton btnInit = ViewBindings.findChildViewById(rootView, id);
            if (btnInit == null) {
                break missingId;
            }

            id = R.id.btn_key_info;
            LinearLayoutCompat btnKeyInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnKeyInfo == null) {
                break missingId;
            }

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
            AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_key;
            TextInputEditText tvKey = ViewBindings.findChildViewById(rootView, id);
            if (tvKey == null) {
                break missingId;
            }

            id = R.id.tv_mismatched_key;
            TextView tvMismatchedKey = ViewBindings.findChildViewById(rootView, id);
            if (tvMismatchedKey == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout. Otherwise this cast throws after all seven
            // children were already found.
            return new RegisterSpaceKeyFragmentBinding((CoordinatorLayout) rootView, btnInit,
                    btnKeyInfo, keyInputLayout, toolbar, tvConfirm, tvKey, tvMismatchedKey);
        }
        // Converts the failing int id into its resource name, such as one ending in
        // id/tv_mismatched_key, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
