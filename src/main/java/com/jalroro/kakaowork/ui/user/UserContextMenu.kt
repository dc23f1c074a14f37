/*
 * Adds one favorite-toggle item to a context menu for a given user. Repositories are injected from
 * the application's Hilt entry point during construction, so they are ready before setFavoriteMenu
 * runs. That method reads the current account and checks favorite state with a blocking call. It
 * then adds either a remove item or an add item, whose click reports the state read when the menu
 * was built.
 */
package com.jalroro.kakaowork.ui.user

import android.content.Context
import android.view.ContextMenu
import android.view.Menu
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

class UserContextMenu(context: Context, val menu: ContextMenu?) {

    lateinit var accountRepository: AccountRepository
    lateinit var favoriteRepository: FavoriteRepository

    init {
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
            .inject(this)
    }

    fun setFavoriteMenu(
        user: User,
        onClick: (Boolean) -> Unit
    ) {
        val myAccountId = accountRepository.getCurrentAccount().user.id
        // Null for the signed-in user or for a deactivated user, so no item is added for them.
        val userId = if (user.id != myAccountId && user.status != UserStatusType.DEACTIVATED) user.id else null
        if (userId != null && menu != null) {
            // Blocks the calling thread until the lookup finishes, because the menu item has to be
            // added synchronously here.
            val isFavorite = runBlocking {
                favoriteRepository.isFavoriteUser(userId)
            }
            (
                if (isFavorite) {
                    menu.add(
                        Menu.NONE,
                        R.id.menu_remove_favorite,
                        Menu.NONE,
                        R.string.menu_remove_favorite
                    )
                } else {
                    menu.add(
                        Menu.NONE,
                        R.id.menu_add_favorite,
                        Menu.NONE,
                        R.string.menu_add_favorite
                    )
                }
                ).setOnMenuItemClickListener {
                    // Passes the state captured when the menu was built, not a fresh lookup;
                    // returning true marks the click as handled.
                    onClick.invoke(isFavorite)
                    true
                }
        }
    }
}
