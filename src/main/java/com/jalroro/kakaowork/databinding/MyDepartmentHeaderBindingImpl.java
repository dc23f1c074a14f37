/*
 * Binding for the my_department_header layout, which has no variables or observed fields.
 * Construction maps only the root, tags it with this binding and calls invalidateAll, which marks
 * the binding dirty and requests a rebind. executeBindings then only resets the flag.
 */
package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public final class MyDepartmentHeaderBindingImpl extends MyDepartmentHeaderBinding  {

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags  = -0x1L;
    public MyDepartmentHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private MyDepartmentHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observables are registered, which is why onFieldChange
        // returns false.
        super(root, 0, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting a single bit is enough to make hasPendingBindings true until the
                // requested rebind clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Before any rebind, mDirtyFlags holds -1 from its initializer, so this check passes
            // right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set while storing nothing; the binding holds
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
