/*
 * Concrete binding for emoji_reaction_tab_title_layout with no variables and no expressions. The
 * constructor maps views into slots by id, tags the root with itself and marks everything dirty. A
 * rebind then only clears the dirty flag, since nothing is written to the views. mDirtyFlags,
 * guarded by synchronizing on this, is the one piece of state shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public final class EmojiReactionTabTitleLayoutBindingImpl extends EmojiReactionTabTitleLayoutBinding  {

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is left for the root
     * LinearLayout, so iv_emoji goes to 1 and tv_count to 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_emoji, 1);
        sViewsWithIds.put(R.id.tv_count, 2);
    }

    public EmojiReactionTabTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array length: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private EmojiReactionTabTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // After the root's tag is cleared, this binding is stored on the root under
        // R.id.dataBinding so it can later be retrieved from the view.
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag and requests a rebind, so executeBindings is scheduled once
        // construction finishes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the only dirty state tracked is the whole
                // binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings clears the flag.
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
        // With zero observed fields, no field change can require a rebind, so this always answers
        // false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
