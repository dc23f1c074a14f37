/*
 * Abstract data binding for the my_message_item layout that exposes thirteen child views. Five of
 * them are ViewStubProxy fields: btnShare, emoticon, layoutBubble, layoutLinkScrap and pbLoading,
 * and their real views exist only once each stub is inflated. The other fields are plain views
 * that are present as soon as the item is inflated. The static factories inflate the layout or
 * wrap an existing view, always with the default binding component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public abstract class MyMessageItemBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    /**
     * A proxy around a ViewStub; until the stub is inflated, getBinding on it returns null and the
     * target view is not in the tree.
     */
    @NonNull
    public final ViewStubProxy btnShare;
    @NonNull
    public final ConstraintLayout btnUnread;
    @NonNull
    public final ViewStubProxy emoticon;
    /**
     * Custom widget type from the app's widget package, kept as a direct reference.
     */
    @NonNull
    public final DottedBorderView itemCaptureSelector;
    @NonNull
    public final AppCompatCheckBox itemCheckbox;
    @NonNull
    public final FrameLayout itemSelector;
    @NonNull
    public final ViewStubProxy layoutBubble;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ViewStubProxy layoutLinkScrap;
    @NonNull
    public final ViewStubProxy pbLoading;
    @NonNull
    public final TextView tvSentTime;
    @NonNull
    public final TextView tvUnreadCount;

    /**
     * Arguments must arrive in this exact order; the implementation picks each one from the mapped
     * views array by index.
     */
    public MyMessageItemBinding(Object _bindingComponent, View _root, Barrier barrier, ViewStubProxy btnShare, ConstraintLayout btnUnread, ViewStubProxy emoticon, DottedBorderView itemCaptureSelector, AppCompatCheckBox itemCheckbox, FrameLayout itemSelector, ViewStubProxy layoutBubble, ConstraintLayout layoutContent, ViewStubProxy layoutLinkScrap, ViewStubProxy pbLoading, TextView tvSentTime, TextView tvUnreadCount
                                  ) {
        // Field count 0: this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.barrier = barrier;
        this.btnShare = btnShare;
        this.btnUnread = btnUnread;
        this.emoticon = emoticon;
        this.itemCaptureSelector = itemCaptureSelector;
        this.itemCheckbox = itemCheckbox;
        this.itemSelector = itemSelector;
        this.layoutBubble = layoutBubble;
        this.layoutContent = layoutContent;
        this.layoutLinkScrap = layoutLinkScrap;
        this.pbLoading = pbLoading;
        this.tvSentTime = tvSentTime;
        this.tvUnreadCount = tvUnreadCount;
    }

    /**
     * When attachToRoot is true the inflated view is added to root; when false, root, if non-null,
     * only supplies layout params.
     */
    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MyMessageItemBinding>inflateInternal(inflater,
                R.layout.my_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<MyMessageItemBinding>inflateInternal(inflater,
                R.layout.my_message_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from my_message_item, since the cast assumes the binder returns that
     * layout's binding.
     */
    @NonNull
    public static MyMessageItemBinding bind(@NonNull View view) {
        return (MyMessageItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.my_message_item);
    }
}
