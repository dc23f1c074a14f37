package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.MiddleMultilineTextView;

/**
 * Views of the send-file layout: cancel button, file block, horizontal progress, name and size.
 */
public final class SendFileLayoutBinding implements ViewBinding {

    public final ImageButton btnCancel;

    public final RelativeLayout fileBlock;

    public final ProgressBar progressHorizontal;

    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as the app's MiddleMultilineTextView, not a plain TextView. Changing the view type
     * means changing the constructor type too.
     */
    public final MiddleMultilineTextView tvFileName;

    public final TextView tvFileSize;

    public SendFileLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton btnCancel, @NonNull RelativeLayout fileBlock, @NonNull ProgressBar progressHorizontal,
            @NonNull MiddleMultilineTextView tvFileName, @NonNull TextView tvFileSize) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.fileBlock = fileBlock;
        this.progressHorizontal = progressHorizontal;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
