package com.jalroro.kakaowork.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a TextInputLayout and an AutoCompleteTextView. getRoot returns the private LinearLayout.
 */
public final class SelectBlockItemBinding implements ViewBinding {

    public final AutoCompleteTextView dropdown;

    public final TextInputLayout spinner;

    @NonNull
    private final LinearLayout rootView;

    public SelectBlockItemBinding(@NonNull LinearLayout rootView,
            @NonNull AutoCompleteTextView dropdown, @NonNull TextInputLayout spinner) {
        this.rootView = rootView;
        this.dropdown = dropdown;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
