package com.jalroro.kakaowork.ui.organization

import android.view.ContextMenu
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The long-press menu of a department row: one item to add the department to the favourites or
 * remove it. The action gets whether the department was a favourite when the menu was built.
 */
class ContextMenuHelper : KoinComponent {
    private val favoriteRepository: FavoriteRepository by inject()

    fun show(departmentId: Long?, menu: ContextMenu?, onClickAction: (Boolean) -> Unit) {
        if (departmentId == null || menu == null) return
        val isFavorite = runBlocking { favoriteRepository.isFavoriteDepartment(departmentId) }
        menu.add(
            0,
            if (isFavorite) R.id.menu_remove_favorite else R.id.menu_add_favorite,
            0,
            if (isFavorite) R.string.menu_remove_favorite else R.string.menu_add_favorite
        ).setOnMenuItemClickListener {
            onClickAction(isFavorite)
            true
        }
    }
}
