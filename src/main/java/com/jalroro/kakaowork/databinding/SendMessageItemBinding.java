/*
 * Binds a ConstraintLayout message row. The row holds a barrier, emoji text, an emoticon frame and
 * EmoticonView, a sending icon, a DottedBorderView selector, bubble, content and fail layouts, and
 * four nested parts for file, image, image bundle and text. bind first resolves the plain views in
 * order. For each nested part it finds the root by id and hands it to that part's own bind, so the
 * holder exposes nested holders rather than raw views. inflate only creates the tree and calls
 * bind. A missing id at any level throws NullPointerException: this method names an outer id, and
 * a nested bind names an id from its own layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class SendMessageItemBinding implements ViewBinding {

    /**
     * A ConstraintLayout helper, found and required like any other child view.
     */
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
     * Nested holder, not a view: its root is the layout_file view, and its fields give that part's
     * children.
     */
    public final SendFileLayoutBinding layoutFile;

    public final SendImageLayoutBinding layoutImage;

    public final SendImageBundleLayoutBinding layoutImageBundle;

    public final SendTextLayoutBinding layoutTxt;

    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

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

    @NonNull
    public static SendMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the row gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true the view is added
        // by hand, so parent must be non-null.
        View root = inflater.inflate(R.layout.send_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendMessageItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, including the lookups of nested part roots, so a break
        // always points at an id in this layout.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.emoji;
            TextView emoji = ViewBindings.findChildViewById(rootView, id);
            if (emoji == null) {
                break missingId;
            }

            id = R.id.emoticon_content;
            FrameLayout emoticonContent = ViewBindings.findChildViewById(rootView, id);
            if (emoticonContent == null) {
                break missingId;
            }

            id = R.id.ic_sending;
            AppCompatImageView icSending = ViewBindings.findChildViewById(rootView, id);
            if (icSending == null) {
                break missingId;
            }

            id = R.id.item_capture_selector;
            DottedBorderView itemCaptureSelector = ViewBindings.findChildViewById(rootView, id);
            if (itemCaptureSelector == null) {
                break missingId;
            }

            id = R.id.kakao_emoticon;
            EmoticonView kakaoEmoticon = ViewBindings.findChildViewById(rootView, id);
            if (kakaoEmoticon == null) {
                break missingId;
            }

            id = R.id.layout_bubble;
            ConstraintLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.layout_content;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_fail;
            LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
            if (layoutFail == null) {
                break missingId;
            }

            id = R.id.layout_file;
            // Looked up as a plain View because its type is checked later:
            // SendFileLayoutBinding.bind casts it to FrameLayout and resolves its children,
            // throwing its own NullPointerException if one is missing.
            View layoutFile = ViewBindings.findChildViewById(rootView, id);
            if (layoutFile == null) {
                break missingId;
            }
            // Each nested bind runs as soon as its part root is found, so an error inside the file
            // part is raised before layout_image is searched.
            SendFileLayoutBinding binding_layoutFile = SendFileLayoutBinding.bind(layoutFile);

            id = R.id.layout_image;
            View layoutImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutImage == null) {
                break missingId;
            }
            SendImageLayoutBinding binding_layoutImage = SendImageLayoutBinding.bind(layoutImage);

            id = R.id.layout_image_bundle;
            View layoutImageBundle = ViewBindings.findChildViewById(rootView, id);
            if (layoutImageBundle == null) {
                break missingId;
            }
            // Requires the layout_image_bundle view to be a ConstraintLayout, the root type that
            // SendImageBundleLayoutBinding.bind casts to.
            SendImageBundleLayoutBinding binding_layoutImageBundle = SendImageBundleLayoutBinding.bind(layoutImageBundle);

            id = R.id.layout_txt;
            View layoutTxt = ViewBindings.findChildViewById(rootView, id);
            if (layoutTxt == null) {
                break missingId;
            }
            // SendTextLayoutBinding.bind in turn binds a preview part inside the text layout, so
            // this row binds three levels deep.
            SendTextLayoutBinding binding_layoutTxt = SendTextLayoutBinding.bind(layoutTxt);

            // All fourteen constructor values are present at this point; the root is cast to
            // ConstraintLayout last.
            return new SendMessageItemBinding((ConstraintLayout) rootView, barrier, emoji,
                    emoticonContent, icSending, itemCaptureSelector, kakaoEmoticon, layoutBubble,
                    layoutContent, layoutFail, binding_layoutFile, binding_layoutImage,
                    binding_layoutImageBundle, binding_layoutTxt);
        }
        // Reached only by a break in this method. Failures inside nested binds throw from those
        // methods and never get here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
