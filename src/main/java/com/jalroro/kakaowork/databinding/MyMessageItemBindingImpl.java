/*
 * Concrete binding for my_message_item. A static table gives each id'd child a slot index; the
 * constructor maps the views into a 14-slot array and wraps the five ViewStubs in proxies that
 * refer back to this binding. Because the layout has no variables, a rebind only clears the dirty
 * flag and then runs the bindings of whichever stubs have already been inflated. Stubs that are
 * still uninflated are skipped until a later rebind.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class MyMessageItemBindingImpl extends MyMessageItemBinding  {

    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 is the root,
     * so the indices here run from 1 to 13.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices must match the bindings[...] reads in the private constructor; for
        // example, R.id.btn_share goes to slot 5, and bindings[5] becomes the btnShare proxy.
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.emoticon, 2);
        sViewsWithIds.put(R.id.layout_bubble, 3);
        sViewsWithIds.put(R.id.layout_link_scrap, 4);
        sViewsWithIds.put(R.id.btn_share, 5);
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.btn_unread, 7);
        sViewsWithIds.put(R.id.tv_unread_count, 8);
        sViewsWithIds.put(R.id.tv_sent_time, 9);
        sViewsWithIds.put(R.id.pb_loading, 10);
        sViewsWithIds.put(R.id.item_selector, 11);
        sViewsWithIds.put(R.id.item_checkbox, 12);
        sViewsWithIds.put(R.id.item_capture_selector, 13);
    }

    /**
     * Flags are cleared before the child bindings run, so a change requested during this pass
     * makes the binding dirty again instead of being lost.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Run the bindings of view stubs that have already been inflated
        ViewDataBinding btnShareBinding = btnShare.getBinding();
        // getBinding stays null until the stub has been inflated and its layout has a binding, so
        // uninflated stubs are skipped here.
        if (btnShareBinding != null) {
            executeBindingsOn(btnShareBinding);
        }
        ViewDataBinding emoticonBinding = emoticon.getBinding();
        if (emoticonBinding != null) {
            executeBindingsOn(emoticonBinding);
        }
        ViewDataBinding layoutBubbleBinding = layoutBubble.getBinding();
        if (layoutBubbleBinding != null) {
            executeBindingsOn(layoutBubbleBinding);
        }
        ViewDataBinding layoutLinkScrapBinding = layoutLinkScrap.getBinding();
        if (layoutLinkScrapBinding != null) {
            executeBindingsOn(layoutLinkScrapBinding);
        }
        ViewDataBinding pbLoadingBinding = pbLoading.getBinding();
        if (pbLoadingBinding != null) {
            executeBindingsOn(pbLoadingBinding);
        }
    }
    // dirty flag
    public long mDirtyFlags  = -0x1L;
    public MyMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at index 0 plus the thirteen ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private MyMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, barrier is
        // slot 6 and tvUnreadCount is slot 8.
        super(bindingComponent, root
            , (Barrier) bindings[6]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (ConstraintLayout) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (DottedBorderView) bindings[13]
            , (AppCompatCheckBox) bindings[12]
            , (FrameLayout) bindings[11]
            , new ViewStubProxy((ViewStub) bindings[3])
            , (ConstraintLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[10])
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        // Linking each proxy to this binding lets the stub's layout be bound, once it inflates,
        // with this binding's component.
        this.btnShare.setContainingBinding(this);
        this.emoticon.setContainingBinding(this);
        this.layoutBubble.setContainingBinding(this);
        this.layoutLinkScrap.setContainingBinding(this);
        ((FrameLayout) bindings[0]).setTag(null);
        this.pbLoading.setContainingBinding(this);
        // Stores this binding on the root under R.id.dataBinding so the row view can be mapped
        // back to it.
        root.setTag(R.id.dataBinding, this);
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
            // From construction the initializer's -1 makes this true until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports it as set without storing anything; the binding has no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
