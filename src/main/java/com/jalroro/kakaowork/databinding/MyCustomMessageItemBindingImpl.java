/*
 * Is the concrete binding for the custom message item layout. A static table assigns five child
 * views to slots, and the public constructor has the library collect the inflated tree into a
 * six-slot array. The private constructor type-checks every slot and exposes none of them, because
 * the base declares no view fields. It then tags the root and marks itself dirty. The dirty-flag
 * methods use the object's lock: invalidateAll sets one bit and requests a rebind,
 * hasPendingBindings tests it, and executeBindings clears it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class MyCustomMessageItemBindingImpl extends MyCustomMessageItemBinding {

    /**
     * Slot 0 is reserved for the root, so the five entries here take slots 1 to 5.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.btn_unread, 2);
        sViewsWithIds.put(R.id.tv_unread_count, 3);
        sViewsWithIds.put(R.id.tv_sent_time, 4);
        sViewsWithIds.put(R.id.layout_bubble, 5);
    }

    public MyCustomMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // Size 6 is the highest slot, 5, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MyCustomMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the component goes last to match this class's own base
        // constructor, which reorders it.
        super(root, 0, bindingComponent);
        // Views of this layout that the binding does not expose
        androidx.constraintlayout.widget.ConstraintLayout btnUnread = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        // The bubble must be the app's CustomMessageLayout; a different view under layout_bubble
        // throws ClassCastException here.
        com.jalroro.kakaowork.ui.conversation.message.widget.CustomMessageLayout layoutBubble = (com.jalroro.kakaowork.ui.conversation.message.widget.CustomMessageLayout) bindings[5];
        androidx.constraintlayout.widget.ConstraintLayout layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        android.widget.TextView tvSentTime = (android.widget.TextView) bindings[4];
        android.widget.TextView tvUnreadCount = (android.widget.TextView) bindings[3];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be recovered from the
        // view.
        root.setTag(R.id.dataBinding, this);

        // Runs after the field initializer, turning its all-ones value into the single dirty bit
        // and scheduling a pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the same lock that hasPendingBindings and executeBindings use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for any non-zero value, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Keeps nothing and returns true for any id and value.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never starts a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
