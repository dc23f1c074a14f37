/*
 * Binds a ConstraintLayout item holding one title text view. inflate creates the tree and calls
 * bind. bind returns a holder when tv_title is found and otherwise throws a NullPointerException
 * naming the id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SimpleTextItemBinding implements ViewBinding {

    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public final TextView tvTitle;

    public SimpleTextItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so inflation applies no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only. The manual addView runs only when attachToParent
        // is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.simple_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SimpleTextItemBinding((ConstraintLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
