package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the space switch dialog: list, logo and tooltip containers, and a plain View emptyArea.
 * rootView is private and reached only through getRoot().
 */
public final class SwitchSpaceDialogBinding implements ViewBinding {

    public final View emptyArea;

    public final LinearLayout logoLayout;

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

}
