/*
 * Binds a FrameLayout holding a cancel button, a RelativeLayout block, a horizontal progress bar,
 * a file name in a MiddleMultilineTextView and a size label. bind checks the five ids in order and
 * throws on the first that is missing. inflate only creates the view tree and hands it to bind.
 * SendMessageItemBinding also calls bind on the view it finds under layout_file, so this holder
 * can describe a nested part of a larger row.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.MiddleMultilineTextView;

public final class SendFileLayoutBinding implements ViewBinding {

    public final ImageButton btnCancel;

    public final RelativeLayout fileBlock;

    public final ProgressBar progressHorizontal;

    /**
     * Public, and also what getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;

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

    @NonNull
    public static SendFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: inflation creates no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. With attachToParent true the root is added
        // by hand, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.send_file_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendFileLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched, so the throw after the block names the missing
        // view.
        missingId: {
            id = R.id.btn_cancel;
            ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.file_block;
            RelativeLayout fileBlock = ViewBindings.findChildViewById(rootView, id);
            if (fileBlock == null) {
                break missingId;
            }

            id = R.id.progress_horizontal;
            ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (progressHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            MiddleMultilineTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root. Through SendMessageItemBinding the root is the
            // layout_file view, so that view must be a FrameLayout too.
            return new SendFileLayoutBinding((FrameLayout) rootView, btnCancel, fileBlock,
                    progressHorizontal, tvFileName, tvFileSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
