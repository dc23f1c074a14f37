/*
 * Concrete binding for the user list row. mapBindings walks the inflated tree and places each view
 * whose id appears in sViewsWithIds into the slot given there, with the root in slot 0. The
 * private constructor then casts thirteen of those slots into the parent's fields. The layout has
 * no variables or observables, so the rest is one-bit bookkeeping: invalidateAll raises the bit
 * and asks for a rebind, and executeBindings clears it.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalroro.kakaowork.R;

public final class UserListItemBindingImpl extends UserListItemBinding  {

    /**
     * Values run from 1 to 15. title_barrier (6), title_space (7) and barrier (15) get slots in
     * the array but are not passed to any field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_profile, 1);
        sViewsWithIds.put(R.id.iv_profile_dim, 2);
        sViewsWithIds.put(R.id.iv_profile_deactivated, 3);
        sViewsWithIds.put(R.id.fl_check_out, 4);
        sViewsWithIds.put(R.id.iv_profile_work_status_badge, 5);
        sViewsWithIds.put(R.id.title_barrier, 6);
        sViewsWithIds.put(R.id.title_space, 7);
        sViewsWithIds.put(R.id.tv_label, 8);
        sViewsWithIds.put(R.id.iv_type_badge, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_subtext, 11);
        sViewsWithIds.put(R.id.tv_extra_subtext, 12);
        sViewsWithIds.put(R.id.tv_dept_count, 13);
        sViewsWithIds.put(R.id.tv_extra_info, 14);
        sViewsWithIds.put(R.id.barrier, 15);
    }

    public UserListItemBindingImpl(Object bindingComponent, View root
            , FrameLayout flCheckOut
            , AppCompatImageView ivProfile
            , AppCompatImageView ivProfileDeactivated
            , AppCompatImageView ivProfileDim
            , AppCompatImageView ivProfileWorkStatusBadge
            , AppCompatImageView ivTypeBadge
            , ConstraintLayout rootLayout
            , TextView tvDeptCount
            , TextView tvExtraInfo
            , TextView tvExtraSubtext
            , AppCompatTextView tvLabel
            , TextView tvName
            , TextView tvSubtext
            ) {
        super(bindingComponent, root, flCheckOut, ivProfile, ivProfileDeactivated, ivProfileDim,
                ivProfileWorkStatusBadge, ivTypeBadge, rootLayout, tvDeptCount, tvExtraInfo, tvExtraSubtext,
                tvLabel, tvName, tvSubtext);
    }

    public UserListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: one for the root plus the fifteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private UserListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order, so each
        // index has to be read from sViewsWithIds; for example tv_name is put at 10, so
        // bindings[10] becomes tvName, and ivProfileDim takes bindings[2].
        this(bindingComponent, root, (FrameLayout) bindings[4], (AppCompatImageView) bindings[1],
            (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2],
            (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[9],
            (ConstraintLayout) bindings[0], (TextView) bindings[13], (TextView) bindings[14],
            (TextView) bindings[12], (AppCompatTextView) bindings[8], (TextView) bindings[10],
            (TextView) bindings[11]);
        // rootLayout is bindings[0], the root; its plain view tag is cleared, which leaves the
        // keyed R.id.dataBinding tag set on the next line as the link from the view to this
        // binding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; with no variables there is nothing narrower to mark.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it now, so several
        // invalidations before then cost one pass.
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
            // Nothing is evaluated; clearing the bit is the whole pass, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
