/*
 * Builds the email bottom sheet binding from an inflated view and tracks whether a rebind is
 * pending. The public two-argument constructor runs mapBindings, which walks the view tree and
 * places each view found in sViewsWithIds into the array slot given by the table. The private
 * constructor casts those slots into the fields, stores this binding on the root and invalidates
 * it. There are no variables, so a rebind only clears the dirty flag.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class ProfileEditEmailBottomSheetBindingImpl extends ProfileEditEmailBottomSheetBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; for example, R.id.et_title
     * maps to 4, so bindings[4] becomes etTitle.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_add_input, 2);
        sViewsWithIds.put(R.id.input_layout, 3);
        sViewsWithIds.put(R.id.et_title, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    /**
     * Non-zero means a rebind is pending; it is read and written only under the instance lock.
     */
    public long mDirtyFlags;

    public ProfileEditEmailBottomSheetBindingImpl(Object bindingComponent, View root, TextView btnAddInput,
            AppCompatButton btnConfirm, TextInputEditText etTitle, TextInputLayout inputLayout,
            LinearLayout rootLayout) {
        super(bindingComponent, root, btnAddInput, btnConfirm, etTitle, inputLayout, rootLayout);
    }

    public ProfileEditEmailBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: slot 0 is the root LinearLayout, the others follow sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ProfileEditEmailBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds: slot 2 is the add-input text, 5 the confirm button, 4
        // the edit text, 3 the input layout and 0 the root; slot 1 is not passed on.
        this(bindingComponent, root, (TextView) bindings[2], (AppCompatButton) bindings[5],
            (TextInputEditText) bindings[4], (TextInputLayout) bindings[3],
            (LinearLayout) bindings[0]);
        // this.root is the LinearLayout field, not the root View parameter; its plain tag is
        // cleared while the binding itself is stored under R.id.dataBinding on the view passed in,
        // so it can be found from that view later.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Invalidating at the end of construction leaves a new binding with a pending rebind until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; with no variables, one bit is enough to mark everything.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a later call to executeBindings rather than running it
        // immediately.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // Clearing the flags is all a rebind does here, so hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

}
