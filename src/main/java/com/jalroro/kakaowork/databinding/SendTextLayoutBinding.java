/*
 * Binds a LinearLayout holding a preview part, an AppCompatTextView for text and a view-all label.
 * bind finds the preview root first and wraps it with PreviewBubbleLayoutBinding.bind, then
 * resolves the two text views. inflate creates the tree and calls bind. SendMessageItemBinding
 * binds its layout_txt view through this class.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SendTextLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested holder for the preview part, built from the view with id preview.
     */
    public final PreviewBubbleLayoutBinding preview;

    public final AppCompatTextView tvText;

    public final TextView tvViewAll;

    public SendTextLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull PreviewBubbleLayoutBinding preview, @NonNull AppCompatTextView tvText,
            @NonNull TextView tvViewAll) {
        this.rootView = rootView;
        this.preview = preview;
        this.tvText = tvText;
        this.tvViewAll = tvViewAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SendTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params without attaching. With attachToParent true, addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.send_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendTextLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.preview;
            View preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            // Runs before the text lookups, so an exception from PreviewBubbleLayoutBinding.bind
            // passes out of this method before tv_text is searched.
            PreviewBubbleLayoutBinding binding_preview = PreviewBubbleLayoutBinding.bind(preview);

            id = R.id.tv_text;
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_view_all;
            TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            return new SendTextLayoutBinding((LinearLayout) rootView, binding_preview, tvText,
                    tvViewAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
