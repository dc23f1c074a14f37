package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.jalroro.kakaowork.R;

/**
 * This binding has no variables, so a rebind has nothing to copy into the views and only clears
 * the dirty flags.
 */
public final class SearchBarLayoutBindingImpl extends SearchBarLayoutBinding  {

    /**
     * Maps each view ID to its slot in a bindings array. Slot 0 is kept for the root, so the IDs
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.btn_clear, 2);
    }

    /**
     * Starts at 0, so hasPendingBindings reports false until invalidateAll sets bit 0x1.
     */
    public long mDirtyFlags;

    public SearchBarLayoutBindingImpl(Object bindingComponent, View root, AppCompatImageButton btnClear,
            LinearLayout clearButtonEditTextLayout, AppCompatEditText etSearch) {
        super(bindingComponent, root, btnClear, clearButtonEditTextLayout, etSearch);
    }

    @Override
    public final void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings, so reads and writes of this
        // 64-bit field stay consistent across threads.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }


    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        // The flag is set before requestRebind, so the scheduled pass sees work pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
