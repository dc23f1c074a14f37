/*
 * Holds typed references to the views of one quick picker pager item: a selection checkbox, an
 * edited marker image, a container layout, a preview image and a type label. inflate creates the
 * layout and delegates to bind. bind resolves the five children in a fixed order and builds the
 * binding only when all are present. At the first missing child the search stops, later children
 * are not checked, and a NullPointerException names that id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class QuickPickerPagerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkboxPickMedia;

    @NonNull
    public final ImageView ivEdited;

    @NonNull
    public final LinearLayout llPickMedia;

    @NonNull
    public final AppCompatImageView previewPickMedia;

    @NonNull
    public final TextView tvTypeLabel;

    public QuickPickerPagerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkboxPickMedia, @NonNull ImageView ivEdited,
            @NonNull LinearLayout llPickMedia, @NonNull AppCompatImageView previewPickMedia,
            @NonNull TextView tvTypeLabel) {
        this.rootView = rootView;
        this.checkboxPickMedia = checkboxPickMedia;
        this.ivEdited = ivEdited;
        this.llPickMedia = llPickMedia;
        this.previewPickMedia = previewPickMedia;
        this.tvTypeLabel = tvTypeLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickPickerPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickPickerPagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the returned view is the item's own root, not parent.
        // Attaching, when asked, is a separate addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.quick_picker_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickPickerPagerItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a break, it identifies exactly the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.checkbox_pick_media;
            AppCompatCheckBox checkboxPickMedia = ViewBindings.findChildViewById(rootView, id);
            if (checkboxPickMedia == null) {
                break missingId;
            }

            id = R.id.iv_edited;
            ImageView ivEdited = ViewBindings.findChildViewById(rootView, id);
            if (ivEdited == null) {
                break missingId;
            }

            id = R.id.ll_pick_media;
            LinearLayout llPickMedia = ViewBindings.findChildViewById(rootView, id);
            if (llPickMedia == null) {
                break missingId;
            }

            id = R.id.preview_pick_media;
            AppCompatImageView previewPickMedia = ViewBindings.findChildViewById(rootView, id);
            if (previewPickMedia == null) {
                break missingId;
            }

            id = R.id.tv_type_label;
            TextView tvTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeLabel == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, after all five children were found.
            return new QuickPickerPagerItemBinding((ConstraintLayout) rootView, checkboxPickMedia,
                    ivEdited, llPickMedia, previewPickMedia, tvTypeLabel);
        }
        // The label and this local share the name missingId but live in separate namespaces.
        // getResourceName gives the package:type/entry form, for example ending in
        // id/tv_type_label when only that label is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
