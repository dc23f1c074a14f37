package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the text send layout. The preview is a nested PreviewBubbleLayoutBinding, not a raw
 * view.
 */
public final class SendTextLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Reach the preview's views through this binding's fields or its getRoot().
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

}
