/*
 * Holder for the empty-favorites placeholder: it has no view model and no observers, and bind only
 * checks the item's type.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import androidx.lifecycle.LifecycleObserver
import app.client.core.databinding.FavoriteEmptyBinding
import app.client.core.ui.home.favorite.item.EmptyItem
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder

class FavoriteEmptyViewHolder(
    dataBinding: FavoriteEmptyBinding
) : LifecycleViewHolder(dataBinding.root) {

    override val observers: List<LifecycleObserver> = emptyList()

    override fun bind(item: Any) {
        // The cast result is unused; any item other than EmptyItem throws ClassCastException.
        item as EmptyItem
    }
}
