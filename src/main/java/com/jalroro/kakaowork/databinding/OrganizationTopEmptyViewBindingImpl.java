/*
 * Binds a layout whose root is a LinearLayout holding two ImageViews and a TextView, with no
 * variables or expressions to evaluate. The public constructor maps the view tree into an array
 * and passes the TextView at slot 3 to the superclass. It then tags the root with this binding and
 * calls invalidateAll, which sets one dirty bit and requests a rebind. After that, executeBindings
 * only clears the bits.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public final class OrganizationTopEmptyViewBindingImpl extends OrganizationTopEmptyViewBinding  {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, so the three entries fill
     * slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.iv_icon2, 2);
        sViewsWithIds.put(R.id.tv_tooltip, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole bind step, since no expression reads any view.
            mDirtyFlags = 0;
        }
    }

    public OrganizationTopEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private OrganizationTopEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            );
        
        // initialize components
        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        final ImageView ivIcon = (ImageView) bindings[1];
        
        final ImageView ivIcon2 = (ImageView) bindings[2];
        
        // Tagging the root lets a later lookup of R.id.dataBinding on it return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    private static Object[] bindViews(DataBindingComponent bindingComponent, View rootView) {
        // The count 4 covers the root plus the three mapped slots; a new entry in sViewsWithIds
        // must raise it.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, /* numBindings */ 4, null, /* bindingMap */ sViewsWithIds);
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
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, as there are no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Never requests a rebind, because no observable fields are registered.
        return false;
    }

}
