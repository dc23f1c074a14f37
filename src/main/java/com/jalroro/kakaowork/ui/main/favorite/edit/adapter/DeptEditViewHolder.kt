/*
 * Binds one department row of the favorites edit list to its own item view model, and forwards
 * drag and tap gestures to the adapter's owner. The view model is fetched once per item view from
 * the shared store. Each bind then hands the view model the current DeptEditItem through setItem.
 * The holder itself serves as the binding's lifecycle owner and exposes the view model as its
 * lifecycle observer.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.ItemTouchHelper
import com.jalroro.kakaowork.databinding.DeptEditBinding
import com.jalroro.kakaowork.ui.main.favorite.edit.item.DeptEditItem
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.DeptEditItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named

@SuppressLint("ClickableViewAccessibility")
class DeptEditViewHolder(
    dataBinding: DeptEditBinding,
    viewModelStore: ViewModelStore,
    private val itemTouchHelper: ItemTouchHelper?,
    private val onItemClick: ((Long) -> Unit)?
) : LifecycleViewHolder<Any?>(dataBinding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    // One view model per item view inside the shared store
    val viewModel: DeptEditItemViewModel = getKoin().getViewModel(
        ViewModelParameter(DeptEditItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )

    private val observers = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // Touching the handle starts dragging this row
        dataBinding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                itemTouchHelper?.startDrag(this)
            }
            // Returning false leaves the touch unconsumed, so the handle's own touch handling
            // still runs after the drag has started.
            false
        }
        dataBinding.clickArea.setOnClickListener {
            onItemClick?.invoke(itemId)
        }

        dataBinding.dragHandle.isEnabled = true
    }

    override fun onBind() {
        // The adapter must give this holder only DeptEditItem values; any other item, including
        // null, makes the cast throw.
        viewModel.setItem(item as DeptEditItem)
    }

    override fun getObservers(): List<LifecycleObserver> = observers
}
