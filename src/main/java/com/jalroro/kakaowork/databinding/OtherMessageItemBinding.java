/*
 * Declares the binding type for the other_message_item layout and holds its child views in final
 * fields. The fields come in three kinds. Direct views include the unread button, the barrier and
 * the text views. ViewStubProxy handles stand for parts inflated only when needed. Nested binding
 * objects cover the included profile and user name layouts. The constructor only stores what it is
 * given, and the static inflate and bind methods go through ViewDataBinding with the default
 * component to obtain the concrete subclass.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public abstract class OtherMessageItemBinding extends ViewDataBinding {
    public final Barrier barrier;
    /**
     * First of six stub handles (btnShare, emoticon, ivUserWorkStatus, layoutBubble,
     * layoutLinkScrap, pbLoading); the view behind each exists only after its stub is inflated
     * through the proxy.
     */
    public final ViewStubProxy btnShare;
    public final ConstraintLayout btnUnread;
    public final ViewStubProxy emoticon;
    /**
     * Typed as the app's DottedBorderView, so the layout must declare that class for this view.
     */
    public final DottedBorderView itemCaptureSelector;
    public final ViewStubProxy ivUserWorkStatus;
    public final ImageView ivVerifiedLabel;
    public final ViewStubProxy layoutBubble;
    public final ConstraintLayout layoutContent;
    public final ViewStubProxy layoutLinkScrap;
    public final ConstraintLayout messageContainer;
    public final ViewStubProxy pbLoading;
    /**
     * View-binding object for the included profile layout, built from its child views rather than
     * through data binding.
     */
    public final MessageItemProfileBinding profileView;
    public final TextView tvSentTime;
    public final TextView tvUnreadCount;
    /**
     * View-binding object for the included user name layout, built the same way as profileView.
     */
    public final MessageItemUsernameBinding tvUserName;
    public final TextView tvVerifyState;

    public OtherMessageItemBinding(Object bindingComponent, View root
      , Barrier barrier
      , ViewStubProxy btnShare
      , ConstraintLayout btnUnread
      , ViewStubProxy emoticon
      , DottedBorderView itemCaptureSelector
      , ViewStubProxy ivUserWorkStatus
      , ImageView ivVerifiedLabel
      , ViewStubProxy layoutBubble
      , ConstraintLayout layoutContent
      , ViewStubProxy layoutLinkScrap
      , ConstraintLayout messageContainer
      , ViewStubProxy pbLoading
      , MessageItemProfileBinding profileView
      , TextView tvSentTime
      , TextView tvUnreadCount
      , MessageItemUsernameBinding tvUserName
      , TextView tvVerifyState
    ) {
        // No observable fields are tracked, so only the subclass's dirty bits drive rebinding.
        super(bindingComponent, root, /* localFieldCount */ 0);
        
        // views
        if (barrier != null) {
            // Each if/else stores the argument as given; a null argument leaves its field null.
            this.barrier = barrier;
        }
        else
            this.barrier = null;
        if (btnShare != null) {
            this.btnShare = btnShare;
        }
        else
            this.btnShare = null;
        if (btnUnread != null) {
            this.btnUnread = btnUnread;
        }
        else
            this.btnUnread = null;
        if (emoticon != null) {
            this.emoticon = emoticon;
        }
        else
            this.emoticon = null;
        if (itemCaptureSelector != null) {
            this.itemCaptureSelector = itemCaptureSelector;
        }
        else
            this.itemCaptureSelector = null;
        if (ivUserWorkStatus != null) {
            this.ivUserWorkStatus = ivUserWorkStatus;
        }
        else
            this.ivUserWorkStatus = null;
        if (ivVerifiedLabel != null) {
            this.ivVerifiedLabel = ivVerifiedLabel;
        }
        else
            this.ivVerifiedLabel = null;
        if (layoutBubble != null) {
            this.layoutBubble = layoutBubble;
        }
        else
            this.layoutBubble = null;
        if (layoutContent != null) {
            this.layoutContent = layoutContent;
        }
        else
            this.layoutContent = null;
        if (layoutLinkScrap != null) {
            this.layoutLinkScrap = layoutLinkScrap;
        }
        else
            this.layoutLinkScrap = null;
        if (messageContainer != null) {
            this.messageContainer = messageContainer;
        }
        else
            this.messageContainer = null;
        if (pbLoading != null) {
            this.pbLoading = pbLoading;
        }
        else
            this.pbLoading = null;
        if (profileView != null) {
            this.profileView = profileView;
        }
        else
            this.profileView = null;
        if (tvSentTime != null) {
            this.tvSentTime = tvSentTime;
        }
        else
            this.tvSentTime = null;
        if (tvUnreadCount != null) {
            this.tvUnreadCount = tvUnreadCount;
        }
        else
            this.tvUnreadCount = null;
        if (tvUserName != null) {
            this.tvUserName = tvUserName;
        }
        else
            this.tvUserName = null;
        if (tvVerifyState != null) {
            this.tvVerifyState = tvVerifyState;
        }
        else
            this.tvVerifyState = null;
    }

    @NonNull
    public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root.
        return ViewDataBinding.<OtherMessageItemBinding>inflateInternal(inflater,
                R.layout.other_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return ViewDataBinding.<OtherMessageItemBinding>inflateInternal(inflater,
                R.layout.other_message_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherMessageItemBinding bind(@NonNull View view) {
        // Expects the root view of other_message_item; the binding found for it is cast to this
        // type.
        return (OtherMessageItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.other_message_item);
    }
}
