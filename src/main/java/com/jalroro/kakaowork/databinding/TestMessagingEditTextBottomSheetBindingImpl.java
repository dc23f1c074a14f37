package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.jalroro.kakaowork.R;

/**
 * Binding for the edit-text bottom sheet. It binds no variables, so its only state is whether a
 * rebind is pending.
 */
public final class TestMessagingEditTextBottomSheetBindingImpl extends TestMessagingEditTextBottomSheetBinding  {

    /**
     * Maps each view id to its slot in the bindings array. The slots used here are 1 to 4.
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

    @Override
    public final void invalidateAll() {
        // Guarded by the same lock that hasPendingBindings and executeBindings take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // There are no observable fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, a run only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
