/*
 * Builds the simple edit-text sheet binding from an inflated view and keeps one dirty bit for
 * pending rebinds. mapBindings fills five slots using sViewsWithIds, with slot 0 the root, and the
 * private constructor casts each slot into its field. It then stores this binding on the root and
 * invalidates it. executeBindings only clears the bit, since there are no variables.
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

public final class ProfileSimpleEditTextBottomSheetBindingImpl extends ProfileSimpleEditTextBottomSheetBinding {

    /**
     * Slot numbers for the mapped views; for example, R.id.et_title maps to 3, so bindings[3]
     * becomes etTitle.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.input_layout, 2);
        sViewsWithIds.put(R.id.et_title, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }

    /**
     * Non-zero while a rebind is pending; every access holds the instance lock.
     */
    public long mDirtyFlags;

    public ProfileSimpleEditTextBottomSheetBindingImpl(Object bindingComponent, View root,
            AppCompatButton btnConfirm, TextInputEditText etTitle, TextInputLayout inputLayout,
            LinearLayout rootLayout, TextView tvTitle) {
        super(bindingComponent, root, btnConfirm, etTitle, inputLayout, rootLayout, tvTitle);
    }

    public ProfileSimpleEditTextBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids in sViewsWithIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ProfileSimpleEditTextBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table: 4 confirm button, 3 edit text, 2 input layout, 0 root layout
        // and 1 title. A view of another type in a slot throws ClassCastException.
        this(bindingComponent, root, (AppCompatButton) bindings[4], (TextInputEditText) bindings[3],
            (TextInputLayout) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        // Clears the plain tag on the LinearLayout field and stores the binding on the root View
        // parameter under R.id.dataBinding, where it can be looked up from the view.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // A new binding reports pending bindings until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the lock shared with the writers so the check sees the latest flag.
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
            // Clearing the flag is the whole rebind; hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

}
