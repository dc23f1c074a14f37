/*
 * Binds one favorite member row to its own item view model, forwards drag and tap gestures, and
 * restyles the reorder handle whenever canItemMoveEvent says whether moving is allowed. The view
 * model comes from the shared store once per item view, and each bind passes it the current
 * UserEditItem. The move-event subscription is kept on the view model as moveEventDisposable.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.ItemTouchHelper
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.UserEditBinding
import com.jalroro.kakaowork.ui.main.favorite.edit.item.UserEditItem
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.UserEditItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import io.reactivex.Observable
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

@SuppressLint("ClickableViewAccessibility")
class UserEditViewHolder(
    dataBinding: UserEditBinding,
    viewModelStore: ViewModelStore,
    private val itemTouchHelper: ItemTouchHelper?,
    private val onItemClick: ((Long) -> Unit)?,
    canItemMoveEvent: Observable<Boolean>
) : LifecycleViewHolder<Any?>(dataBinding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    // One view model per item view inside the shared store
    val viewModel: UserEditItemViewModel = getKoin().getViewModel(
        ViewModelParameter(UserEditItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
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
            false
        }
        dataBinding.clickArea.setOnClickListener {
            // itemId is the RecyclerView id of the row this holder currently shows.
            onItemClick?.invoke(itemId)
        }

        // Views are touched in the handler, so emissions are moved to the main thread; an error is
        // only logged and ends the subscription.
        viewModel.moveEventDisposable = canItemMoveEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e
            ) { canMove ->
                val drawable = itemView.context.getDrawable(R.drawable.ic_list_reorder)
                    ?.let { DrawableCompat.wrap(it) }
                    ?.apply {
                        // The icon is wrapped with DrawableCompat before tinting, using
                        // reorder_enabled when moving is allowed and reorder_disabled otherwise. A
                        // missing drawable leaves null, which clears the handle image.
                        setTint(ContextCompat.getColor(itemView.context, if (canMove) R.color.reorder_enabled else R.color.reorder_disabled))
                    }
                dataBinding.dragHandle.apply {
                    // A disabled view does not pass touches to its OnTouchListener, so canMove
                    // false also stops drags started from the handle.
                    isEnabled = canMove
                    setImageDrawable(drawable)
                }
            }
    }

    override fun onBind() {
        viewModel.setItem(item as UserEditItem)
    }

    override fun getObservers(): List<LifecycleObserver> = observers
}
