/*
 * Binds the user-recovery pick dialog to a RequestUserRecoveryViewModel, keeping the confirm
 * button, the member list and a count label in step with the view model's LiveData. setViewModel,
 * invalidateAll and LiveData change notifications each set one bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock. It re-reads only the values
 * whose own bit, or the view-model or full-invalidation bit, is set, and re-registers each
 * LiveData under a local field id. Those ids route later changes back through onFieldChange, and a
 * confirm tap is forwarded to the view model present at that moment.
 */
package com.jalroro.kakaowork.databinding

import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.BR
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.generated.callback.OnClickListener
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel
import com.jalroro.kakaowork.widget.SearchView

/**
 * The view at slot 5 is wrapped by EmptyViewBinding only when the layout contains it; otherwise
 * that superclass argument is null.
 */
class RequestUserRecoveryPickDialogBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : RequestUserRecoveryPickDialogBinding(bindingComponent, root, bindings[2] as AppCompatTextView, if (bindings[5] != null) EmptyViewBinding.bind(bindings[5] as View) else null, bindings[4] as RecyclerView, bindings[10] as RecyclerView, bindings[9] as SearchView, bindings[7] as Toolbar, bindings[1] as AppCompatTextView), OnClickListener.Listener {
    /**
     * Bits: 0x1 pickedCount, 0x2 memberListVisible, 0x4 count text, 0x8 new view model, 0x10 full
     * invalidation; -1 sets them all until the first rebind.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mCallback1: OnClickListener

    /**
     * Gathers 11 binding slots from root, using sViewsWithIds to place the id-bearing views.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    init {
        this.btnConfirm.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        (bindings[3] as LinearLayout).setTag(null)
        this.rv.setTag(null)
        this.tvCount.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback1 = OnClickListener(this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 0x10, which every update mask in executeBindings
            // includes, so one rebind refreshes all three values and the click listener.
            mDirtyFlags = 0x10L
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
            setViewModel(variable as RequestUserRecoveryViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: RequestUserRecoveryViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        super.requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // These ids match the slots passed to updateLiveDataRegistration in executeBindings: 0 for
        // the enabled state, 1 for member-list visibility and 2 for the count text; any other id
        // reports no change.
        when (localFieldId) {
            0 -> return onChangeViewModelPickedCount(`object` as LiveData<Boolean>?, fieldId)
            1 -> return onChangeViewModelMemberListVisible(`object` as MutableLiveData<Boolean>?, fieldId)
            2 -> return onChangeViewModelRightInfoCount(`object` as LiveData<String>?, fieldId)
        }
        return false
    }

    // 0 is the id reported when every property of the observed value changed
    private fun onChangeViewModelPickedCount(ViewModelPickedCount: LiveData<Boolean>?, fieldId: Int): Boolean {
        // Any other fieldId returns false and sets no bit, so no rebind follows from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelMemberListVisible(ViewModelMemberListVisible: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelRightInfoCount(ViewModelRightInfoCount: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    override fun _internalCallbackOnClick() {
        // localize variables for thread safety
        val viewModel = mViewModel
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
        var viewModelPickedCount: LiveData<Boolean>?
        var viewModelPickedCountGetValueJavaLangBooleanFalse: Boolean = false
        var viewModelMemberListVisibleGetValue: Boolean? = null
        var viewModelMemberListVisible: MutableLiveData<Boolean>?
        var viewModelRightInfoCount: LiveData<String>?
        var viewModelRightInfoCountGetValue: String? = null
        val viewModel = mViewModel

        // 0x1f covers all five bits; when none is set, no value is read.
        if ((dirtyFlags and 0x1fL) != 0L) {
            // Mask 0x19 is 0x10 | 0x08 | 0x01, so the enabled state is recomputed on a full
            // invalidation, a new view model or a pickedCount change.
            if ((dirtyFlags and 0x19L) != 0L) {

                    // read viewModel.pickedCount
                    viewModelPickedCount = if (viewModel != null) viewModel._pickedCount.map { count -> count > 0 } else null
                    // The mapped LiveData turns a count into true when it is above zero, e.g. 3
                    // gives true and 0 gives false; registering it as slot 0 routes its changes to
                    // onChangeViewModelPickedCount.
                    updateLiveDataRegistration(0, viewModelPickedCount)

                    // A missing view model or a null value falls back to false, which leaves
                    // btnConfirm disabled.
                    viewModelPickedCountGetValueJavaLangBooleanFalse = viewModelPickedCount?.value ?: false
            }
            // Mask 0x1a is 0x10 | 0x08 | 0x02 and refreshes member-list visibility.
            if ((dirtyFlags and 0x1aL) != 0L) {

                    // read viewModel.memberListVisible
                    viewModelMemberListVisible = if (viewModel != null) viewModel._memberListVisible else null
                    updateLiveDataRegistration(1, viewModelMemberListVisible)

                    // Stays null when there is no view model, which later hides rv.
                    viewModelMemberListVisibleGetValue = viewModelMemberListVisible?.value
            }
            // Mask 0x1c is 0x10 | 0x08 | 0x04 and refreshes the count text.
            if ((dirtyFlags and 0x1cL) != 0L) {

                    // read viewModel.pickedCount as text
                    viewModelRightInfoCount = if (viewModel != null) viewModel._pickedCount.map { count -> count.toString() } else null
                    // Converts the same _pickedCount to text, e.g. 12 becomes "12", and registers
                    // the result as slot 2.
                    updateLiveDataRegistration(2, viewModelRightInfoCount)

                    viewModelRightInfoCountGetValue = viewModelRightInfoCount?.value
            }
        }
        if ((0x19L and dirtyFlags) != 0L) {
            this.btnConfirm.setEnabled(viewModelPickedCountGetValueJavaLangBooleanFalse)
        }
        if ((0x10L and dirtyFlags) != 0L) {
            // The click callback is attached only on a full invalidation; a new view model needs
            // no reattachment because the callback reads mViewModel when tapped.
            this.btnConfirm.setOnClickListener(mCallback1)
        }
        if ((0x1aL and dirtyFlags) != 0L) {
            // Only an explicit true shows the list; false or null gives GONE, which removes it
            // from the layout.
            this.rv.setVisibility(if (viewModelMemberListVisibleGetValue == true) View.VISIBLE else View.GONE)
        }
        if ((0x1cL and dirtyFlags) != 0L) {
            val text: CharSequence? = viewModelRightInfoCountGetValue
            val oldText = this.tvCount.text
            // Only replace the text when its contents actually differ
            if (text !== oldText && (text != null || oldText.length != 0)) {
                // Spanned text is compared with equals, so styling differences count. Plain text
                // is compared by length first and then char by char, e.g. old "12" and new "13"
                // have equal length but differ at index 1, so setText runs.
                val changed = when {
                    text is Spanned -> text != oldText
                    (text == null) != (oldText == null) -> true
                    text == null -> false
                    text.length != oldText.length -> true
                    else -> (0 until text.length).any { text[it] != oldText[it] }
                }
                if (changed) {
                    this.tvCount.setText(text)
                }
            }
        }
    }

    companion object {
        // Binding indices of the views that have ids
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These indices must match the casts in the private constructor's superclass call,
            // where slot 5 is the optional empty view.
            sViewsWithIds.put(R.id.empty_view, 5)
            sViewsWithIds.put(R.id.app_bar, 6)
            sViewsWithIds.put(R.id.toolbar, 7)
            sViewsWithIds.put(R.id.tv_title, 8)
            sViewsWithIds.put(R.id.search_view, 9)
            sViewsWithIds.put(R.id.rv_selected_user, 10)
        }
    }
}
