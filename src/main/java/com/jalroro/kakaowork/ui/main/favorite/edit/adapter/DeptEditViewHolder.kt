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

@SuppressLint("ClickableViewAccessibility")
class DeptEditViewHolder(
    dataBinding: DeptEditBinding,
    viewModelStore: ViewModelStore,
    private val itemTouchHelper: ItemTouchHelper?,
    private val onItemClick: ((Long) -> Unit)?
) : LifecycleViewHolder(dataBinding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val viewModel: DeptEditItemViewModel = e.h.c.d.L(
        this,
        r.b.b.a.c(DeptEditItemViewModel::class, e.b.b.a.a.D1(itemView), null, null, viewModelStore)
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
            // Returning false leaves the touch unconsumed, so the handle's own handling still
            // runs.
            false
        }
        dataBinding.clickArea.setOnClickListener {
            // itemId is the adapter's stable id, or RecyclerView.NO_ID when stable ids are off.
            onItemClick?.invoke(itemId)
        }

        // The touch listener only fires while the view is enabled, so dragging stays available for
        // every department row.
        dataBinding.dragHandle.isEnabled = true
    }

    override fun bind(item: Any?) {
        // Throws on null or any other type.
        item as DeptEditItem
        viewModel.setItem(item)
    }

    override fun getObservers(): List<LifecycleObserver> = observers
}
