/*
 * Binding for a layout with no variables and no observed fields. Construction maps the single root
 * view, tags the root with this binding and schedules a rebind. Each rebind only clears the dirty
 * flags, because there are no expressions to evaluate.
 */
package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public final class MyDepartmentEmptyBindingImpl extends MyDepartmentEmptyBinding  {

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing to 0 under the lock is the whole rebind; hasPendingBindings then reports
            // false until invalidateAll sets a flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags  = -0x1L;
    public MyDepartmentEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for one mapped slot, the layout root at index 0, with no included layouts and no id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private MyDepartmentEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so the view can later be mapped
        // back to its binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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
            // mDirtyFlags starts at -1 (every bit set), so this returns true from construction
            // until the first executeBindings resets it to 0.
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
}
