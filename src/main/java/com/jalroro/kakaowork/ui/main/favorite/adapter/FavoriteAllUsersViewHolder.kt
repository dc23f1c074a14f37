/*
 * Opens the space member list when the favorites all-users row is tapped. It reuses
 * FavoriteNormalViewHolder's binding, view model and count observer, and only fills in the empty
 * onClick.
 */
package com.jalroro.kakaowork.ui.main.favorite.adapter

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.client.core.data.account.AccountRepository
import app.client.core.databinding.FavoriteItemBinding
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import l.g0.y.b.y0.m.k1.c_2

class FavoriteAllUsersViewHolder(
    dataBinding: FavoriteItemBinding,
    viewModelStore: ViewModelStore
) : FavoriteNormalViewHolder(dataBinding, viewModelStore) {

    override val observers: List<LifecycleObserver> = listOf(viewModel)

    override fun onClick(view: View) {
        // The space id is read from the current account on each tap, not captured at bind time.
        val spaceId = c_2.J0().get<AccountRepository>().getAccount().get().user.spaceId
        with(view) {
            context.startActivity(Intent(context, SpaceUserListActivity::class.java).apply {
                putExtra("space_id", spaceId)
            })
        }
    }
}
