/*
 * Concrete data binding for the bottom sheet layout, which binds no variables. Construction passes
 * through three constructors. The public two-argument one maps the tree into a three-slot array.
 * The private one takes the confirm button from slot 2 and the root LinearLayout from slot 0, then
 * hands both to the four-argument one, which passes them to the parent. After that the root's tag
 * is cleared, the binding is stored on the root and a rebind is scheduled.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class ReqeustUserRecoveryBottomSheetBindingImpl extends ReqeustUserRecoveryBottomSheetBinding  {

    /**
     * Slot 0 is the root, so the highest slot, 2, gives the array length 3 used below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar_layout, 1);
        sViewsWithIds.put(R.id.btn_request_confirm, 2);
    }

    /**
     * Passes the views straight to the parent. Used alone, it neither stores the binding on its
     * root nor marks it dirty.
     */
    public ReqeustUserRecoveryBottomSheetBindingImpl(Object bindingComponent, View root,
            AppCompatButton btnRequestConfirm, LinearLayout rootLayout) {
        super(bindingComponent, root, btnRequestConfirm, rootLayout);
    }

    public ReqeustUserRecoveryBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ReqeustUserRecoveryBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (AppCompatButton) bindings[2], (LinearLayout) bindings[0]);
        // this.root is the LinearLayout field set by the parent; the root parameter is the same
        // slot-0 view.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags has no initializer here and starts at 0, so this call from the
                // constructor is what first marks the binding dirty.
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
        // Accepts every id and stores nothing.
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
    public long mDirtyFlags;
}
