/*
 * Builds the phone bottom sheet binding from an inflated view and keeps a dirty flag for pending
 * rebinds. mapBindings walks the view tree into a six-slot array using sViewsWithIds. The private
 * constructor casts each slot into a field, stores this binding on the root and invalidates it.
 * executeBindings only clears the flag, since there are no variables to push into the views.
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

public final class ProfileEditPhoneBottomSheetBindingImpl extends ProfileEditPhoneBottomSheetBinding {

    /**
     * Slot numbers for the views that mapBindings collects; for example, R.id.btn_confirm maps to
     * 5, so bindings[5] becomes btnConfirm.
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
     * Non-zero while a rebind is pending; always accessed under the instance lock.
     */
    public long mDirtyFlags;

    public ProfileEditPhoneBottomSheetBindingImpl(Object bindingComponent, View root, TextView btnAddInput,
            AppCompatButton btnConfirm, TextInputEditText etTitle, TextInputLayout inputLayout,
            LinearLayout rootLayout, TextView tvTitle) {
        super(bindingComponent, root, btnAddInput, btnConfirm, etTitle, inputLayout, rootLayout, tvTitle);
    }

    public ProfileEditPhoneBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: slot 0 is the root LinearLayout, the others follow sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ProfileEditPhoneBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field type: 2 add-input text, 5 confirm button, 4 edit text, 3
        // input layout, 0 root layout and 1 title text. A view of another type in a slot fails
        // with ClassCastException.
        this(bindingComponent, root, (TextView) bindings[2], (AppCompatButton) bindings[5],
            (TextInputEditText) bindings[4], (TextInputLayout) bindings[3],
            (LinearLayout) bindings[0], (TextView) bindings[1]);
        // Clears the plain tag of the LinearLayout field and then tags the root View parameter
        // with this binding under R.id.dataBinding, so the binding can be recovered from that
        // view.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // A freshly built binding therefore reports pending bindings until its first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One dirty bit covers the whole binding, since there is nothing finer to track.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the same lock as the writers of mDirtyFlags so it never reads a half-updated
            // value.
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
            // Nothing is written to the views; the rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }

}
