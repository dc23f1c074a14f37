/*
 * Base holder for a plain favorites row backed by AllMemberItem. bind feeds the item to
 * FavoriteNormalViewModel, and the binding reads it with this holder as its lifecycle owner.
 * countLiveData changes reach the binding through NormalItemObserver. Row taps go to
 * NormalClickListener, which is given this holder. onClick is open and empty here, so a subclass
 * such as FavoriteAllUsersViewHolder supplies the action.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.client.core.databinding.FavoriteItemBinding
import app.client.core.ui.home.favorite.item.AllMemberItem
import app.client.core.ui.home.favorite.listener.NormalClickListener
import app.client.core.ui.home.favorite.listener.NormalItemObserver
import app.di.koin.ViewModelLoader
import app.util.view.ext.ViewHelpers
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.FavoriteNormalViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

open class FavoriteNormalViewHolder(
    dataBinding: FavoriteItemBinding,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder(dataBinding.root) {

    // ViewModel
    val viewModel: FavoriteNormalViewModel = ViewModelLoader.getViewModel(
        this,
        c_2(FavoriteNormalViewModel::class, ViewHelpers.findActivity(itemView), null, viewModelStore = viewModelStore)
    )

    override val observers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        dataBinding.root.setOnClickListener(NormalClickListener(this))
        // Runs after the binding's view model and owner are set.
        viewModel.countLiveData.observe(this, NormalItemObserver(dataBinding))
    }

    override fun bind(item: Any) {
        // Subclasses do not override bind, so their items must be AllMemberItem as well.
        viewModel.setItem(item as AllMemberItem)
    }

    /**
     * Empty in this class; an override decides what happens on a tap.
     */
    open fun onClick(view: View) {

    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
