/*
 * Shows the user's own profile row in favorites. bind casts the item to MyProfileItem and passes
 * it to FavoriteMyProfileItemViewModel, and the layout reads that view model with this holder as
 * its lifecycle owner. The holder also observes the view model's userIdLiveData through
 * MyProfileItemObserver and sends row taps to MyProfileClickListener. Both of these receive the
 * holder itself.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.client.core.data.tracking.AnalyticsTracker
import app.client.core.databinding.FavoriteMyProfileBinding
import app.client.core.ui.home.favorite.item.MyProfileItem
import app.client.core.ui.home.favorite.listener.MyProfileClickListener
import app.client.core.ui.home.favorite.listener.MyProfileItemObserver
import app.di.koin.ViewModelLoader
import app.util.view.ext.ViewHelpers
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.FavoriteMyProfileItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

class FavoriteMyProfileViewHolder(
    dataBinding: FavoriteMyProfileBinding,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder(dataBinding.root) {

    // ViewModel
    val viewModel: FavoriteMyProfileItemViewModel = ViewModelLoader.getViewModel(
        this,
        c_2(
            FavoriteMyProfileItemViewModel::class,
            ViewHelpers.findActivity(itemView),
            null,
            viewModelStore = viewModelStore
        )
    )

    /**
     * Looked up from Koin on first use only; the NONE mode gives no locking, so access it from a
     * single thread.
     */
    val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AnalyticsTracker>() }

    override val observers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // Bound to this holder's lifecycle, so LiveData drops the observer once that lifecycle is
        // destroyed.
        viewModel.userIdLiveData.observe(this, MyProfileItemObserver(this))
        dataBinding.root.setOnClickListener(MyProfileClickListener(this))
    }

    override fun bind(item: Any) {
        // A non-MyProfileItem item throws ClassCastException.
        viewModel.setItem(item as MyProfileItem)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
