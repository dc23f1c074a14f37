/*
 * Binds the portrait lock screen layout to typed view references. A static table assigns six child
 * views to slots, and the public constructor has the library walk the inflated tree into a
 * seven-slot array. The private constructor passes slots 1 to 6 to the LockActivityBinding base.
 * Rebinding is tracked in mDirtyFlags under the object's own lock: invalidateAll marks it dirty
 * and requests a rebind, hasPendingBindings reads it, and executeBindings only clears it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class LockActivityBindingImpl extends LockActivityBinding {

    /**
     * Maps view ids to array slots, with slot 0 kept for the root; the highest slot here (6) plus
     * one gives the size 7 passed to mapBindings.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        sViewsWithIds.put(R.id.inputs, 3);
        sViewsWithIds.put(R.id.layout_digits, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_delete, 6);
    }

    public LockActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
                                   View root) {
        // With the table above, bindings[1] holds tv_title and bindings[5] holds btn_cancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LockActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, so slot 5 (cancel
        // button) comes first and slot 1 (title) comes last.
        super(bindingComponent, root
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.GridLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Keeps this binding on the root under the R.id.dataBinding key so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);

        // Runs after the field initializers, so the all-ones starting value of mDirtyFlags becomes
        // 1 and a first rebind is requested.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no method here tests individual flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any id and value.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered here, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
