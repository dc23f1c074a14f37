/*
 * Shows one favorited department row. bind casts the item to DepartmentItem and hands it to a
 * FavoriteDeptItemViewModel, which the data binding reads with this holder as its lifecycle owner.
 * A tap goes through DeptItemClickListener to the onItemClick callback the adapter passed in. A
 * long press builds a context menu with a single remove-favorite entry, whose click
 * DeptMenuItemClickListener handles.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import android.view.ContextMenu
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.client.core.data.tracking.AnalyticsTracker
import app.client.core.databinding.FavoriteDeptItemBinding
import app.client.core.ui.home.favorite.listener.DeptItemClickListener
import app.client.core.ui.home.favorite.listener.DeptMenuItemClickListener
import app.client.core.ui.organization.item.DepartmentItem
import app.di.koin.ViewModelLoader
import app.util.view.ext.ViewHelpers
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.FavoriteDeptItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

class FavoriteDeptViewHolder(
    val dataBinding: FavoriteDeptItemBinding,
    viewModelStore: ViewModelStore,
    onItemClick: (View, Department) -> Unit
) : LifecycleViewHolder(dataBinding.root), View.OnCreateContextMenuListener {

    // ViewModel
    val viewModel: FavoriteDeptItemViewModel = ViewModelLoader.getViewModel(
        this,
        c_2(
            FavoriteDeptItemViewModel::class,
            ViewHelpers.findActivity(itemView),
            null,
            viewModelStore = viewModelStore
        )
    )

    /**
     * Resolved from Koin only on first access; LazyThreadSafetyMode.NONE skips locking, so read it
     * from one thread.
     */
    val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AnalyticsTracker>() }

    override val observers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        // The holder is the owner, so LiveData expressions in the layout follow the holder's
        // lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.root.setOnClickListener(DeptItemClickListener(this, onItemClick))
        dataBinding.root.setOnCreateContextMenuListener(this)
    }

    override fun bind(item: Any) {
        // Any item that is not a DepartmentItem fails here with ClassCastException.
        viewModel.setItem(item as DepartmentItem)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The adapter position at menu creation is used as the item's order value, so the menu
        // item carries the row position. When menu is null, nothing is added.
        menu?.add(
            Menu.NONE,
            R.id.menu_remove_favorite,
            bindingAdapterPosition,
            R.string.menu_remove_favorite
        )?.setOnMenuItemClickListener(DeptMenuItemClickListener(this))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
