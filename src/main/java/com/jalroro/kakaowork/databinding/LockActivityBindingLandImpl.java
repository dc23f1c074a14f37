/*
 * Binds the landscape lock screen layout and exposes the same six views as the portrait binding
 * through the shared LockActivityBinding base. Its id table has eight entries because the
 * landscape tree adds an input row and a numpad container, so mapBindings fills nine slots. The
 * constructor passes the shared views up, type-checks the two extra views and drops them, then
 * tags the root and marks everything dirty. The dirty-flag methods follow the same lock-guarded
 * cycle: invalidateAll sets a bit, hasPendingBindings tests it, and executeBindings clears it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class LockActivityBindingLandImpl extends LockActivityBinding {

    /**
     * Slot numbers differ from the portrait table, for example tv_title is slot 2 here and slot 1
     * there, so the casts below index different positions.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_inputs, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.inputs, 4);
        sViewsWithIds.put(R.id.numpad, 5);
        sViewsWithIds.put(R.id.layout_digits, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_delete, 8);
    }

    public LockActivityBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // Array size 9 is the highest slot, 8, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LockActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base constructor: cancel (slot 7), delete (slot 8), inputs (slot
        // 4), digits (slot 6), subtitle (slot 3), title (slot 2).
        super(bindingComponent, root
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.GridLayout) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Views of this layout that the binding does not expose
        android.widget.LinearLayout llInputs = (android.widget.LinearLayout) bindings[1];
        // The casts still throw ClassCastException if these slots hold views of other types, even
        // though the locals are never read.
        android.widget.FrameLayout numpad = (android.widget.FrameLayout) bindings[5];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Lets callers find this binding from the root view under the R.id.dataBinding key.
        root.setTag(R.id.dataBinding, this);

        // Replaces the all-ones field initializer with the single dirty bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Written inside the lock so that hasPendingBindings, which reads under the same lock,
            // sees a consistent value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any non-zero flag value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every call without keeping the variable.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes are never treated as a reason to rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flags, which makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
