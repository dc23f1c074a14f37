/*
 * Concrete binding for the tab screen. mapBindings fills a six-slot array from sViewsWithIds, with
 * the root in slot 0, and the constructor hands slots 2, 3 and 5 to the parent's toolbar,
 * unreadTabs and viewpager fields. The rest is one-bit dirty tracking, because the layout has no
 * variables or expressions.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

public final class UserListTabActivityBindingImpl extends UserListTabActivityBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the CoordinatorLayout root; appbar and reaction_tabs take slots 1 and 4
        // without being passed to a field.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.unread_tabs, 3);
        sViewsWithIds.put(R.id.reaction_tabs, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }

    public UserListTabActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private UserListTabActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Toolbar) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager) bindings[5]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // The root was cast to CoordinatorLayout and cleared of its plain tag above; the keyed tag
        // set here lets lookups from the view find this binding.
        root.setTag(R.id.dataBinding, this);
        // The initializer of mDirtyFlags runs right after super returns and sets every bit; this
        // call then replaces that value with 0x1, so a new instance starts with exactly one
        // pending bit.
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
            // Any set bit, including the all-ones initial value, counts as pending.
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
            // No expressions exist, so this pass only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
