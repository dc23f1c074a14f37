/*
 * Concrete binding for search_result_message_item. Its constructor has the library map the view
 * tree into a ten-slot array, reorders the slots into the base constructor's parameters, registers
 * itself on the root and marks itself dirty. A later executeBindings clears the flag. No variables
 * or observed fields exist, so a rebind applies nothing.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.EllipsizeTextView;

public final class SearchResultMessageItemBindingImpl extends SearchResultMessageItemBinding  {

    /**
     * Id-to-slot table: iv_profile 1, iv_profile_deactivated 2, tv_title 3, iv_type_badge 4,
     * tv_user_name 5, tv_name_time_divider 6, tv_message_sent_at 7, tv_convo_name 8 and divider 9;
     * slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_profile, 1);
        sViewsWithIds.put(R.id.iv_profile_deactivated, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_type_badge, 4);
        sViewsWithIds.put(R.id.tv_user_name, 5);
        sViewsWithIds.put(R.id.tv_name_time_divider, 6);
        sViewsWithIds.put(R.id.tv_message_sent_at, 7);
        sViewsWithIds.put(R.id.tv_convo_name, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }

    /**
     * -1L sets all 64 bits, so the binding is pending from initialization until invalidateAll in
     * the constructor sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public SearchResultMessageItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus nine mapped ids at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SearchResultMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order: divider 9, profile 1, deactivated 2,
        // badge 4, conversation 8, sent time 7, title 3, user name 5; slot 0 is the
        // ConstraintLayout root, whose tag is cleared next.
        super(bindingComponent, root, (View) bindings[9], (ImageView) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[4], (TextView) bindings[8],
                (TextView) bindings[7], (EllipsizeTextView) bindings[3], (TextView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding, so later lookups on the view
        // return this instance.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions, so executing only resets the pending state.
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
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether 1 or the initial -1, counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
