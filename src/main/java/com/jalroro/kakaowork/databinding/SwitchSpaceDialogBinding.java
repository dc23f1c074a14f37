/*
 * Binds a ConstraintLayout dialog with an empty-area view, a logo layout, a RecyclerView and a
 * tooltip container. inflate builds the tree and calls bind. bind resolves the four ids in order
 * and builds the holder, or throws naming the first that is absent. The holder only keeps
 * references and sets no adapter or listener.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SwitchSpaceDialogBinding implements ViewBinding {

    /**
     * Typed as plain View, so any view kind with id empty_area satisfies bind.
     */
    public final View emptyArea;

    public final LinearLayout logoLayout;

    /**
     * Private; only getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    public final LinearLayout tooltipContainer;

    public SwitchSpaceDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull View emptyArea, @NonNull LinearLayout logoLayout,
            @NonNull RecyclerView rv, @NonNull LinearLayout tooltipContainer) {
        this.rootView = rootView;
        this.emptyArea = emptyArea;
        this.logoLayout = logoLayout;
        this.rv = rv;
        this.tooltipContainer = tooltipContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchSpaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSpaceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params without attaching. A true attachToParent calls addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.switch_space_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchSpaceDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always names the current lookup. For example, a missing rv stops bind before
        // tooltip_container is searched, and the error names rv.
        missingId: {
            id = R.id.empty_area;
            View emptyArea = ViewBindings.findChildViewById(rootView, id);
            if (emptyArea == null) {
                break missingId;
            }

            id = R.id.logo_layout;
            LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
            if (logoLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tooltip_container;
            LinearLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
            if (tooltipContainer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new SwitchSpaceDialogBinding((ConstraintLayout) rootView, emptyArea, logoLayout,
                    rv, tooltipContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
