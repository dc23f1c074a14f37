/*
 * Binds the test messaging edit-text bottom sheet through data binding. The public two-argument
 * constructor has mapBindings gather the layout's views into a slot array, and the private
 * constructor casts chosen slots into the title, input and confirm-button fields. The remaining
 * methods track a single dirty bit: invalidateAll sets it and calls requestRebind, and
 * executeBindings clears it, because the layout has no variables or expressions to evaluate.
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
import com.jalroro.kakaowork.R;

public final class TestMessagingEditTextBottomSheetBindingImpl extends TestMessagingEditTextBottomSheetBinding  {

    /**
     * Keys are view ids and values are slot indexes in the array mapBindings fills, with slot 0
     * kept for the root; for example tv_title goes to bindings[1] and btn_confirm to bindings[4].
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.input_layout, 2);
        sViewsWithIds.put(R.id.et_title, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }

    public TestMessagingEditTextBottomSheetBindingImpl(Object bindingComponent, View root
            , AppCompatButton btnConfirm
            , TextInputEditText etTitle
            , LinearLayout inputLayout
            , TextView tvTitle
            ) {
        super(bindingComponent, root, btnConfirm, etTitle, inputLayout, tvTitle);
    }

    public TestMessagingEditTextBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, with the same index layout as profile_simple_edit_text_bottom_sheet.
        // The root LinearLayout at slot 0 is the view this binding keeps as root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TestMessagingEditTextBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (AppCompatButton) bindings[4], (TextInputEditText) bindings[3],
            (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.root.setTag(null);
        // Stores the binding under the R.id.dataBinding key, so data binding lookups that start
        // from this root view return this instance.
        root.setTag(R.id.dataBinding, this);
        // A new instance starts with a pending rebind, so executeBindings runs once after
        // construction.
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
            // Any set bit means a rebind was requested and executeBindings has not run since.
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
            // With no expressions to evaluate, clearing the flag is all this does;
            // hasPendingBindings returns false from here until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
