/*
 * Concrete binding for search_bar_layout. Construction asks the library to map the view tree into
 * a three-slot array, casts the slots into the base class fields, registers this binding on the
 * root and marks it dirty. A later executeBindings clears the dirty flag. The layout has no
 * variables or observed fields, so a rebind has nothing to apply and only resets that flag.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class SearchBarLayoutBindingImpl extends SearchBarLayoutBinding  {

    /**
     * Id-to-slot table for mapBindings: et_search fills slot 1 and btn_clear fills slot 2, while
     * slot 0 holds the root LinearLayout, which is why the array has three slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.btn_clear, 2);
    }

    /**
     * A nonzero value means a rebind is pending; it starts at 0 and the constructor's
     * invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    public SearchBarLayoutBindingImpl(Object bindingComponent, View root, AppCompatImageButton btnClear,
            LinearLayout clearButtonEditTextLayout, AppCompatEditText etSearch) {
        super(bindingComponent, root, btnClear, clearButtonEditTextLayout, etSearch);
    }

    public SearchBarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SearchBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows sViewsWithIds: btnClear comes from slot 2, the wrapping layout
        // from slot 0 and etSearch from slot 1.
        this(bindingComponent, root, (AppCompatImageButton) bindings[2], (LinearLayout) bindings[0],
            (AppCompatEditText) bindings[1]);
        // Clears the tag on the slot-0 layout once mapping has read it.
        this.clearButtonEditTextLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so later lookups on the same
        // view return this instance.
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no bound expressions, so executing only clears the pending state.
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding ever uses.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released, with the flag already set.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether it is 1 after invalidateAll or some
            // other set bit.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
