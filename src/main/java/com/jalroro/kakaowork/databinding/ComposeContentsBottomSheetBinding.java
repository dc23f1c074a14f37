/*
 * Binds compose_contents_bottom_sheet: a CoordinatorLayout root holding one ComposeView. All three
 * inflate overloads end in the three-argument one, which inflates the layout and calls bind. bind
 * throws a NullPointerException naming compose_content_view when that child is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ComposeContentsBottomSheetBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ComposeView composeContentView;

    public ComposeContentsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
        @NonNull ComposeView composeContentView) {
        this.rootView = rootView;
        this.composeContentView = composeContentView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeContentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // Passes the parent for layout params but never attaches it, so the caller still has to
        // add the root.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ComposeContentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeContentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true, the addView below does, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.compose_contents_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeContentsBottomSheetBinding bind(@NonNull View root) {
        // With a single required child, bind checks it directly instead of tracking a current id.
        ComposeView composeContentView =
            (ComposeView) ViewBindings.findChildViewById(root, R.id.compose_content_view);
        if (composeContentView == null) {
            // Example: a layout lacking the view gives a message ending in
            // package:id/compose_content_view.
            throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(R.id.compose_content_view)));
        }
        // The cast requires the layout root to be a CoordinatorLayout.
        return new ComposeContentsBottomSheetBinding((CoordinatorLayout) root, composeContentView);
    }

}
