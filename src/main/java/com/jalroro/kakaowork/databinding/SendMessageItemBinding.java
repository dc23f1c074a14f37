package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.jalroro.kakaowork.widget.DottedBorderView;

/**
 * Views of a send message row. layoutFile, layoutImage, layoutImageBundle and layoutTxt are nested
 * bindings, not views.
 */
public final class SendMessageItemBinding implements ViewBinding {

    public final Barrier barrier;

    public final TextView emoji;

    public final FrameLayout emoticonContent;

    public final AppCompatImageView icSending;

    public final DottedBorderView itemCaptureSelector;

    public final EmoticonView kakaoEmoticon;

    public final ConstraintLayout layoutBubble;

    public final ConstraintLayout layoutContent;

    public final LinearLayout layoutFail;

    /**
     * Each nested binding must be built from its own layout before this constructor runs. Reach
     * its views through its own fields or getRoot().
     */
    public final SendFileLayoutBinding layoutFile;

    public final SendImageLayoutBinding layoutImage;

    public final SendImageBundleLayoutBinding layoutImageBundle;

    public final SendTextLayoutBinding layoutTxt;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fourteen arguments. layoutBubble and layoutContent are adjacent ConstraintLayouts, so
     * swapping them compiles silently.
     */
    public SendMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull TextView emoji, @NonNull FrameLayout emoticonContent,
            @NonNull AppCompatImageView icSending, @NonNull DottedBorderView itemCaptureSelector,
            @NonNull EmoticonView kakaoEmoticon, @NonNull ConstraintLayout layoutBubble,
            @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutFail,
            @NonNull SendFileLayoutBinding layoutFile, @NonNull SendImageLayoutBinding layoutImage,
            @NonNull SendImageBundleLayoutBinding layoutImageBundle,
            @NonNull SendTextLayoutBinding layoutTxt) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.emoji = emoji;
        this.emoticonContent = emoticonContent;
        this.icSending = icSending;
        this.itemCaptureSelector = itemCaptureSelector;
        this.kakaoEmoticon = kakaoEmoticon;
        this.layoutBubble = layoutBubble;
        this.layoutContent = layoutContent;
        this.layoutFail = layoutFail;
        this.layoutFile = layoutFile;
        this.layoutImage = layoutImage;
        this.layoutImageBundle = layoutImageBundle;
        this.layoutTxt = layoutTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
