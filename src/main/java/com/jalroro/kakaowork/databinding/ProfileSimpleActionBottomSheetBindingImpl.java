/*
 * Builds the simple action sheet binding from an inflated view and tracks a pending rebind with
 * one dirty bit. mapBindings fills a two-slot array, slot 0 the root layout and slot 1 the title,
 * which the private constructor casts into the fields. The binding is then stored on the root and
 * invalidated; executeBindings only clears the flag.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class ProfileSimpleActionBottomSheetBindingImpl extends ProfileSimpleActionBottomSheetBinding {

    /**
     * The one mapped id: R.id.tv_title goes to slot 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
    }

    /**
     * Non-zero while a rebind is pending; accessed only under the instance lock.
     */
    public long mDirtyFlags;

    public ProfileSimpleActionBottomSheetBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout,
            TextView tvTitle) {
        super(bindingComponent, root, rootLayout, tvTitle);
    }

    public ProfileSimpleActionBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count, the root at 0 plus tv_title at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProfileSimpleActionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[1]);
        // this.root is the LinearLayout field; its plain tag is cleared, and the binding is stored
        // on the root View parameter under R.id.dataBinding so it can be found from that view.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves a new binding with a pending rebind until its first executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings hold while writing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The rebind only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }

}
