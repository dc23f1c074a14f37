/*
 * Gives typed access to the views of the layout_sectionview_empty layout: a FrameLayout, two
 * ImageViews and the LinearLayout root. Inflating leads into bind, which looks up the three
 * children in a fixed order and builds the binding only when all are present. If one is missing,
 * the exception names the first missing one, and no partly filled binding is ever returned.
 */
package com.kakao.emoticon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.R;

public final class LayoutSectionviewEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout btnReload;

    @NonNull
    public final ImageView ivReload;

    @NonNull
    public final ImageView loadingImage;

    private LayoutSectionviewEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout btnReload, @NonNull ImageView ivReload,
            @NonNull ImageView loadingImage) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.ivReload = ivReload;
        this.loadingImage = loadingImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSectionviewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSectionviewEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at this step; it is attached below only on
        // request, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_sectionview_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSectionviewEmptyBinding bind(@NonNull View rootView) {
        // Leaving the block reports the ID of the first missing view.
        int id;
        // The lookups run in the order btn_reload, iv_reload, loading_image, and each one sets id
        // before searching, so id always holds the view whose lookup failed.
        missingId: {
            id = R.id.btn_reload;
            FrameLayout btnReload = (FrameLayout) rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.iv_reload;
            ImageView ivReload = (ImageView) rootView.findViewById(id);
            if (ivReload == null) {
                break missingId;
            }

            id = R.id.loading_image;
            ImageView loadingImage = (ImageView) rootView.findViewById(id);
            if (loadingImage == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException even when all three children were found.
            return new LayoutSectionviewEmptyBinding((LinearLayout) rootView, btnReload, ivReload,
                    loadingImage);
        }
        // For example, if btn_reload is found but iv_reload is not, id still holds R.id.iv_reload,
        // so that name is reported even when loading_image is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
