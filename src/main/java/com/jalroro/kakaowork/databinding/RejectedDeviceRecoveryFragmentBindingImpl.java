/*
 * Concrete data binding for the rejected device recovery layout, which binds no variables. The
 * public constructor has the library map the view tree into a seven-slot array, using
 * sViewsWithIds to place each id-bearing view. The private constructor then takes the confirm
 * button from slot 6, clears the root's tag, stores this binding on the root and marks it dirty.
 * executeBindings only clears the dirty flag, since there is nothing to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class RejectedDeviceRecoveryFragmentBindingImpl extends RejectedDeviceRecoveryFragmentBinding {

    /**
     * Maps a view id to its array slot. Slot 0 is the root, so the length 7 passed to mapBindings
     * is the highest slot, 6, plus one.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iv_guide, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_guide_desc, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }

    public RejectedDeviceRecoveryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, so bindings[6] is
        // already the button when super is called.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private RejectedDeviceRecoveryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatButton) bindings[6]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Storing this under R.id.dataBinding lets the library find the existing binding for this
        // root instead of binding it again.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 marks the single dirty state this binding has; requestRebind then
                // schedules executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the method returns true for every variable id.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
