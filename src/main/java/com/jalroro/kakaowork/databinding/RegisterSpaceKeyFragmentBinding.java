package com.jalroro.kakaowork.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the key registration screen. Unlike the two recovery bindings, tvConfirm is an
 * AppCompatTextView, and btnInit is an extra ImageButton.
 */
public final class RegisterSpaceKeyFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton btnInit;

    @NonNull
    public final TextInputLayout keyInputLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvConfirm;

    @NonNull
    public final TextInputEditText tvKey;

    @NonNull
    public final TextView tvMismatchedKey;

    /**
     * Arguments are positional, and several share TextView-derived types. Swapping tvConfirm,
     * tvMismatchedKey or tvKey would still compile but wire the wrong views.
     */
    public RegisterSpaceKeyFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton btnInit, @NonNull LinearLayoutCompat btnKeyInfo,
            @NonNull TextInputLayout keyInputLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvConfirm, @NonNull TextInputEditText tvKey,
            @NonNull TextView tvMismatchedKey) {
        this.rootView = rootView;
        this.btnInit = btnInit;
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

}
