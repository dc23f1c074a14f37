/*
 * Builds the binding for the other_message_item layout. The constructor maps nineteen view slots,
 * casts the direct views and wraps six stubs in ViewStubProxy objects. For the included profile
 * and user name layouts it builds view-binding objects by looking up their children by id. It then
 * makes this binding the parent of each proxy, tags the root and requests the first bind.
 * executeBindings has no expressions of its own, so it clears the dirty bits and runs the nested
 * bindings of stubs that have been inflated.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class OtherMessageItemBindingImpl extends OtherMessageItemBinding  {

    /**
     * Slots 0, 1 and 2 have no entry here; the constructor reads them as the root FrameLayout,
     * messageContainer and layoutContent and clears their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_view, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.profile_view_space, 5);
        sViewsWithIds.put(R.id.iv_user_work_status, 6);
        sViewsWithIds.put(R.id.emoticon, 7);
        sViewsWithIds.put(R.id.layout_bubble, 8);
        sViewsWithIds.put(R.id.tv_verify_state, 9);
        sViewsWithIds.put(R.id.iv_verified_label, 10);
        sViewsWithIds.put(R.id.layout_link_scrap, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.barrier, 13);
        sViewsWithIds.put(R.id.btn_unread, 14);
        sViewsWithIds.put(R.id.tv_unread_count, 15);
        sViewsWithIds.put(R.id.tv_sent_time, 16);
        sViewsWithIds.put(R.id.pb_loading, 17);
        sViewsWithIds.put(R.id.item_capture_selector, 18);
    }
    /**
     * All bits set, so the binding reports pending work before its first execution.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock first means an invalidate arriving while the stubs bind is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // Each proxy is checked on its own; a stub not yet inflated, or inflated without a data
        // binding, returns null and is skipped.
        if (this.btnShare.getBinding() != null) {
            executeBindingsOn(this.btnShare.getBinding());
        }
        if (this.emoticon.getBinding() != null) {
            executeBindingsOn(this.emoticon.getBinding());
        }
        if (this.ivUserWorkStatus.getBinding() != null) {
            executeBindingsOn(this.ivUserWorkStatus.getBinding());
        }
        if (this.layoutBubble.getBinding() != null) {
            executeBindingsOn(this.layoutBubble.getBinding());
        }
        if (this.layoutLinkScrap.getBinding() != null) {
            executeBindingsOn(this.layoutLinkScrap.getBinding());
        }
        if (this.pbLoading.getBinding() != null) {
            executeBindingsOn(this.pbLoading.getBinding());
        }
    }

    public OtherMessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private OtherMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is sorted by field name, not slot
        // order: the barrier comes from slot 13 and the unread button from slot 14.
        super(bindingComponent, root
            , (Barrier) bindings[13]
            , new ViewStubProxy((ViewStub) bindings[12])
            , (ConstraintLayout) bindings[14]
            , new ViewStubProxy((ViewStub) bindings[7])
            , (DottedBorderView) bindings[18]
            , new ViewStubProxy((ViewStub) bindings[6])
            , (ImageView) bindings[10]
            , new ViewStubProxy((ViewStub) bindings[8])
            , (ConstraintLayout) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[11])
            , (ConstraintLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[17])
            , bindProfile(bindings[3])
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , bindUsername(bindings[4])
            , (TextView) bindings[9]
            );
        
        // initialize components
        final Space profileViewSpace = (Space) bindings[5];
        
        // Setting the containing binding on each of the six proxies links the binding of the
        // inflated stub to this one.
        this.btnShare.setContainingBinding(this);
        
        this.emoticon.setContainingBinding(this);
        
        this.ivUserWorkStatus.setContainingBinding(this);
        
        this.layoutBubble.setContainingBinding(this);
        
        this.layoutContent.setTag(null);
        this.layoutLinkScrap.setContainingBinding(this);
        
        final FrameLayout mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        this.messageContainer.setTag(null);
        this.pbLoading.setContainingBinding(this);
        
        // Tagging the root lets a later lookup of R.id.dataBinding on it return this instance.
        root.setTag(R.id.dataBinding, this);
        // Sets the single dirty bit and schedules the first bind.
        invalidateAll();
    }


    private static Object[] bindViews(DataBindingComponent bindingComponent, View rootView) {
        // Nineteen slots: the root, the two unmapped containers in slots 1 and 2, and sixteen
        // mapped ids in slots 3 to 18.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, /* numBindings */ 19, null, /* bindingMap */ sViewsWithIds);
    }
    // Binds the included profile layout; throws if one of its required child views is missing.
    private static MessageItemProfileBinding bindProfile(Object componentObj) {
        // A null slot is passed on unchanged, leaving the profileView field null.
        if (componentObj != null) {
            View componentView = (View) componentObj;
            int id;
            // Each lookup sets id before searching, so a break leaves id naming the first missing
            // child; a missing iv_profile_dim, for example, stops the checks before the badge is
            // looked up.
            missingId: {
                id = R.id.fl_check_out;
                FrameLayout flCheckOut = ViewBindings.findChildViewById(componentView, id);
                if (flCheckOut == null) {
                    break missingId;
                }

                id = R.id.iv_profile;
                ImageView ivProfile = ViewBindings.findChildViewById(componentView, id);
                if (ivProfile == null) {
                    break missingId;
                }

                id = R.id.iv_profile_dim;
                AppCompatImageView ivProfileDim = ViewBindings.findChildViewById(componentView, id);
                if (ivProfileDim == null) {
                    break missingId;
                }

                id = R.id.iv_profile_work_status_badge;
                AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(componentView, id);
                if (ivProfileWorkStatusBadge == null) {
                    break missingId;
                }

                // The included root is cast to ConstraintLayout, so the included layout must use
                // one as its root.
                return new MessageItemProfileBinding((ConstraintLayout) componentView, flCheckOut, ivProfile,
                        ivProfileDim, ivProfileWorkStatusBadge);
            }
            // Reached only by a break; the resource name of the missing id goes into the exception
            // message.
            String missingId = componentView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        else {
            return null;
        }
    }
    // Binds the included user name layout; throws if one of its required child views is missing.
    private static MessageItemUsernameBinding bindUsername(Object componentObj) {
        // Same pattern as bindProfile: a null slot gives a null tvUserName.
        if (componentObj != null) {
            View componentView = (View) componentObj;
            int id;
            missingId: {
                // Checked in order badge then name; if both are missing, the message names only
                // iv_badge.
                id = R.id.iv_badge;
                AppCompatImageView ivBadge = ViewBindings.findChildViewById(componentView, id);
                if (ivBadge == null) {
                    break missingId;
                }

                id = R.id.tv_name;
                TextView tvName = ViewBindings.findChildViewById(componentView, id);
                if (tvName == null) {
                    break missingId;
                }

                // The included root must be a LinearLayout for this cast to succeed.
                return new MessageItemUsernameBinding((LinearLayout) componentView, ivBadge, tvName);
            }
            String missingId = componentView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        else {
            return null;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, as the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Never triggers a rebind, since no observable fields are registered.
        return false;
    }

}
