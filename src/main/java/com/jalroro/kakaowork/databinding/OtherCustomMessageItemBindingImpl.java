/*
 * Builds the binding for the other_custom_message_item layout. The constructor maps twelve view
 * slots by id and wraps slots 5, 1 and 4 in ViewStubProxy objects for the superclass. It then
 * makes this binding the parent of each proxy. The remaining views are only cast to locals and not
 * kept. With no variables, executeBindings clears the dirty bits and then runs the nested bindings
 * of whichever stubs have already been inflated.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.CustomMessageLayout;

public final class OtherCustomMessageItemBindingImpl extends OtherCustomMessageItemBinding  {

    /**
     * Slot numbers must match the indexes read in the constructor; for example tv_user_name at 4
     * becomes the tvUserName proxy, while slot 0 is the root and needs no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_view, 1);
        sViewsWithIds.put(R.id.profile_view_space, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.iv_user_work_status, 5);
        sViewsWithIds.put(R.id.layout_bubble, 6);
        sViewsWithIds.put(R.id.tv_verify_state, 7);
        sViewsWithIds.put(R.id.iv_verified_label, 8);
        sViewsWithIds.put(R.id.btn_unread, 9);
        sViewsWithIds.put(R.id.tv_unread_count, 10);
        sViewsWithIds.put(R.id.tv_sent_time, 11);
    }
    /**
     * All bits set, so the binding reports pending work before its first execution.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Bits are cleared inside the lock before the nested bindings run, so an invalidate
            // arriving during that run stays pending for the next pass.
            mDirtyFlags = 0;
        }
        // A proxy returns a binding only once its stub has been inflated into a data-bound layout;
        // uninflated stubs are skipped.
        if (this.ivUserWorkStatus.getBinding() != null) {
            executeBindingsOn(this.ivUserWorkStatus.getBinding());
        }
        if (this.profileView.getBinding() != null) {
            executeBindingsOn(this.profileView.getBinding());
        }
        if (this.tvUserName.getBinding() != null) {
            executeBindingsOn(this.tvUserName.getBinding());
        }
    }

    public OtherCustomMessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private OtherCustomMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (work status, profile, user name), not
        // slot order.
        super(bindingComponent, root
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[1])
            , new ViewStubProxy((ViewStub) bindings[4])
            );
        
        // initialize components
        final ConstraintLayout btnUnread = (ConstraintLayout) bindings[9];
        
        final ImageView ivVerifiedLabel = (ImageView) bindings[8];
        
        final CustomMessageLayout layoutBubble = (CustomMessageLayout) bindings[6];
        
        final ConstraintLayout layoutContent = (ConstraintLayout) bindings[3];
        
        final ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        
        final Space profileViewSpace = (Space) bindings[2];
        
        final TextView tvSentTime = (TextView) bindings[11];
        
        final TextView tvUnreadCount = (TextView) bindings[10];
        
        final TextView tvVerifyState = (TextView) bindings[7];
        
        // Registering this binding as the containing one ties the binding of each inflated stub to
        // this parent.
        this.ivUserWorkStatus.setContainingBinding(this);
        
        mboundView0.setTag(null);
        this.profileView.setContainingBinding(this);
        
        this.tvUserName.setContainingBinding(this);
        
        root.setTag(R.id.dataBinding, this);
        // Sets the single dirty bit and schedules the first bind.
        invalidateAll();
    }


    private static Object[] bindViews(DataBindingComponent bindingComponent, View rootView) {
        // Twelve slots: the root plus the eleven mapped ids.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, /* numBindings */ 12, null, /* bindingMap */ sViewsWithIds);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and keeps nothing, as the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
