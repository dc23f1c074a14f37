/*
 * Concrete binding for search_result_more_item. Construction maps the view tree into a three-slot
 * array, passes the tv_more slot to the base class, registers this binding on the root and marks
 * it dirty until executeBindings clears the flag. No variables or observed fields exist, so a
 * rebind applies nothing.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public final class SearchResultMoreItemBindingImpl extends SearchResultMoreItemBinding  {

    /**
     * Id-to-slot table: divider 1 and tv_more 2, with slot 0 left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
    }

    /**
     * -1L has every bit set, so the binding is pending until the constructor's invalidateAll sets
     * the value to 1.
     */
    public long mDirtyFlags = -1L;

    public SearchResultMoreItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SearchResultMoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_more is read from slot 2; slot 0 is the ConstraintLayout root, whose tag is cleared
        // next.
        super(bindingComponent, root, (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding for later lookups on the view.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Executing has nothing to evaluate and only resets the flag.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the initial -1, report pending work.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
