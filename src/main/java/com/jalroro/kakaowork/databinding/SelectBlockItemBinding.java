/*
 * Holds a LinearLayout row with a TextInputLayout and an AutoCompleteTextView, both required.
 * inflate creates the tree and calls bind. bind resolves the dropdown first and then the spinner
 * wrapper, so when both are missing the error names the dropdown.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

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

    @NonNull
    public static SelectBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectBlockItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here. The explicit addView below runs only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.select_block_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectBlockItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dropdown;
            AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }

            id = R.id.spinner;
            TextInputLayout spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout and throws ClassCastException
            // otherwise, even when both children were found.
            return new SelectBlockItemBinding((LinearLayout) rootView, dropdown, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
