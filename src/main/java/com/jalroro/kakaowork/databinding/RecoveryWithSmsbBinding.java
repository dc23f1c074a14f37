package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Has the same public field names and types as RecoverySpacePrivateKeyBinding, so code that drives
 * one screen's key input maps field for field onto the other.
 */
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

    public RecoveryWithSmsbBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextInputLayout keyInputLayout, @NonNull Toolbar toolbar,
            @NonNull TextView tvConfirm, @NonNull TextInputEditText tvKey,
            @NonNull TextView tvMismatchedKey, @NonNull TextView tvKeyLabel) {
        this.rootView = rootView;
        this.keyInputLayout = keyInputLayout;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvKey = tvKey;
        this.tvMismatchedKey = tvMismatchedKey;
    }

    /**
     * Returns the CoordinatorLayout given to the constructor.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
