/*
 * Concrete data binding for the request_user_recovery layout, which binds no variables. The public
 * constructor maps the view tree into an eleven-slot array. The private one binds the included
 * empty view when present, clears the tags on the root CoordinatorLayout and a LinearLayout,
 * stores this binding on the root and schedules a rebind. executeBindings only clears the dirty
 * flag.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class RequestUserRecoveryBindingImpl extends RequestUserRecoveryBinding  {

    /**
     * Slots 0 and 1 are not in this map; the constructor reads them as the root CoordinatorLayout
     * and a LinearLayout. Listed ids fill slots 2 to 10, so mapBindings is given 11 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.search_view, 8);
        sViewsWithIds.put(R.id.rv, 9);
        sViewsWithIds.put(R.id.rv_selected_user, 10);
    }

    public RequestUserRecoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private RequestUserRecoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which fits onFieldChange returning false.
        super(root, 0, bindingComponent);
        // The empty view is an included layout and is bound only when present
        if (bindings[2] != null) {
            EmptyViewBinding.bind((View) bindings[2]);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding so the library can find it
        // from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here; until it runs, hasPendingBindings
        // stays true.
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
