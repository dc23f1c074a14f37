/*
 * Concrete binding for search_result_attachment. Its constructor has the library map the view tree
 * into an eight-slot array, hands the slots to the base constructor, registers itself on the root
 * and marks itself dirty. executeBindings later clears that flag. No variables or observed fields
 * exist, so a rebind applies nothing.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.EllipsizeTextView;

public final class SearchResultAttachmentBindingImpl extends SearchResultAttachmentBinding  {

    /**
     * Id-to-slot table: iv_file_type 1, tv_title 2, tv_user_name 3, tv_name_time_divider 4,
     * tv_message_sent_at 5, tv_convo_name 6 and divider 7, with slot 0 left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_file_type, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_name_time_divider, 4);
        sViewsWithIds.put(R.id.tv_message_sent_at, 5);
        sViewsWithIds.put(R.id.tv_convo_name, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    /**
     * -1L has all 64 bits set, so the binding counts as pending from field initialization until
     * the constructor's invalidateAll narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    public SearchResultAttachmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven mapped ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SearchResultAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered into the base constructor's parameter order: divider 7, icon 1,
        // conversation name 6, sent time 5, name-time divider 4, title 2, user name 3; slot 0 is
        // the ConstraintLayout root, whose tag is cleared next.
        super(bindingComponent, root, (View) bindings[7], (ImageView) bindings[1], (TextView) bindings[6],
                (TextView) bindings[5], (TextView) bindings[4], (EllipsizeTextView) bindings[2],
                (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding, so later lookups on that view
        // return this instance.
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing only resets the pending state.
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
                // Only bit 0 is ever used.
                mDirtyFlags = 0x1L;
        }
        // The request happens outside the lock, after the flag has been written.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, 1 or the initial -1, reports pending work.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
