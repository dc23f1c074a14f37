/*
 * Shows a section header in the favorites list. bind casts the item to HeaderItem and gives it to
 * GeneralHeaderViewModel, whose values the header layout reads with this holder as its lifecycle
 * owner. Changes to the view model's contextLiveData are observed for the holder's lifecycle and
 * handled by HeaderChangeObserver.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.client.core.databinding.HeaderBinding
import app.client.core.ui.home.favorite.item.HeaderItem
import app.client.core.ui.home.favorite.listener.HeaderChangeObserver
import app.di.koin.ViewModelLoader
import app.util.view.ext.ViewHelpers
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.GeneralHeaderViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

class HeaderViewHolder(
    dataBinding: HeaderBinding,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder(dataBinding.root) {

    // ViewModel
    val viewModel: GeneralHeaderViewModel = ViewModelLoader.getViewModel(
        this,
        c_2(GeneralHeaderViewModel::class, ViewHelpers.findActivity(itemView), null, viewModelStore = viewModelStore)
    )

    override val observers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // HeaderChangeObserver is passed without being constructed, so it gets no reference to
        // this holder or its binding.
        viewModel.contextLiveData.observe(this, HeaderChangeObserver)
    }

    override fun bind(item: Any) {
        // Any item that is not a HeaderItem throws ClassCastException.
        viewModel.setItem(item as HeaderItem)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
