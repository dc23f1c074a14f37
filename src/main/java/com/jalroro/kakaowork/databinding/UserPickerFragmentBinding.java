/*
 * Binds the user picker fragment layout, whose CoordinatorLayout root holds one RecyclerView.
 * inflate hands the new root to bind, which returns the binding or throws a NullPointerException
 * naming rv when that view is missing.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class UserPickerFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView rv;

    public UserPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView rv) {
        this.rootView = rootView;
      this.rv = rv;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the layout root; a true attachToParent
        // needs a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.user_picker_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPickerFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the block either returns below or breaks with id still set to
            // R.id.rv.
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // The root is cast without a check, so bind needs this layout's CoordinatorLayout
            // root.
            return new UserPickerFragmentBinding((CoordinatorLayout) rootView, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
