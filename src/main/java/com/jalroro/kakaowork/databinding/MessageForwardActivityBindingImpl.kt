/*
 * Binds the message-forward screen's layout to a MessageForwardViewModel. The constructor maps the
 * screen's views into typed fields, and setViewModel and invalidateAll mark bits in mDirtyFlags
 * and request a rebind. executeBindings then takes those bits under the instance lock and, on a
 * full invalidation, attaches a click callback to btnConfirm that forwards each tap to whichever
 * view model is set at click time.
 */
package com.jalroro.kakaowork.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalroro.kakaowork.BR
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.generated.callback.OnClickListener
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.widget.SearchView

class MessageForwardActivityBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MessageForwardActivityBinding(bindingComponent, root, bindings[2] as AppBarLayout, bindings[1] as AppCompatTextView, bindings[6] as SearchView, bindings[5] as TabLayout, bindings[3] as Toolbar, bindings[7] as ViewPager), OnClickListener.Listener {
    /**
     * Starts at -1 so every bit reads as dirty until the first executeBindings; bit 0x1 marks a
     * newly set view model and 0x2 a full invalidation.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mCallback2: OnClickListener

    /**
     * Collects the layout's 8 binding slots from root; sViewsWithIds decides which id-bearing view
     * lands at which index, and those indices must match the casts passed to the superclass.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    init {
        this.btnConfirm.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback2 = OnClickListener(this)
        // Sets the 0x2 bit so that the first executeBindings attaches mCallback2 to the confirm
        // button.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, so any pending bits are replaced by the one bit that
            // triggers a full rebind.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            setViewModel(variable as MessageForwardViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Setting a view model only marks 0x1, and executeBindings ignores that bit because the click
     * callback reads mViewModel when the tap happens.
     */
    override fun setViewModel(ViewModel: MessageForwardViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun _internalCallbackOnClick() {
        // localize variables for thread safety
        val viewModel = mViewModel
        // A tap that comes before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.onClickConfirm()
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.btnConfirm.setOnClickListener(mCallback2)
        }
    }

    companion object {
        // Binding indices of the views that have ids
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.app_bar, 2)
            sViewsWithIds.put(R.id.toolbar, 3)
            sViewsWithIds.put(R.id.tv_title, 4)
            sViewsWithIds.put(R.id.tabs, 5)
            sViewsWithIds.put(R.id.search_view, 6)
            sViewsWithIds.put(R.id.viewpager, 7)
        }
    }
}
