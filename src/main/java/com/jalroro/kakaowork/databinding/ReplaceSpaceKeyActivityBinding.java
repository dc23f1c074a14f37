package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the space key replacement screen. It exposes the key text, its creation time, the
 * copy action, a progress bar and the two key sections.
 */
public final class ReplaceSpaceKeyActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final TextView btnCopy;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LinearLayout layoutRequestReplaceSpkb;

    @NonNull
    public final LinearLayout layoutRestoreKey;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCaution;

    @NonNull
    public final TextView tvKey;

    @NonNull
    public final TextView tvKeyCreatedTime;

    @NonNull
    public final TextView tvSaveRestoreKey;

    @NonNull
    public final TextView tvSaveRestoreKeyDesc;

    @NonNull
    public final TextView tvSaveScreenDesc;

    @NonNull
    public final TextView tvSpaceName;

    /**
     * Fifteen positional arguments, eight of them TextView. Their order must match the field
     * order, since swapping two TextViews compiles but binds the wrong views. btnCopy is typed as
     * TextView, so only TextView API is available on it.
     */
    public ReplaceSpaceKeyActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnConfirm, @NonNull TextView btnCopy,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull LinearLayout layoutRequestReplaceSpkb, @NonNull LinearLayout layoutRestoreKey,
            @NonNull ProgressBar progressbar, @NonNull Toolbar toolbar, @NonNull TextView tvCaution,
            @NonNull TextView tvKey, @NonNull TextView tvKeyCreatedTime,
            @NonNull TextView tvSaveRestoreKey, @NonNull TextView tvSaveRestoreKeyDesc,
            @NonNull TextView tvSaveScreenDesc, @NonNull TextView tvSpaceName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnCopy = btnCopy;
        this.constraintLayout = constraintLayout;
        this.layoutRequestReplaceSpkb = layoutRequestReplaceSpkb;
        this.layoutRestoreKey = layoutRestoreKey;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.tvCaution = tvCaution;
        this.tvKey = tvKey;
        this.tvKeyCreatedTime = tvKeyCreatedTime;
        this.tvSaveRestoreKey = tvSaveRestoreKey;
        this.tvSaveRestoreKeyDesc = tvSaveRestoreKeyDesc;
        this.tvSaveScreenDesc = tvSaveScreenDesc;
        this.tvSpaceName = tvSpaceName;
    }

    /**
     * Returns the CoordinatorLayout given to the constructor.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
