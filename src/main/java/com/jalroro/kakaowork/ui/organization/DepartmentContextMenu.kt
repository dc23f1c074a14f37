/*
 * Adds a single favorite toggle item to a department's context menu. It reads the department's
 * favorite state synchronously from the repository and shows either a remove entry or an add
 * entry.
 */
package com.jalroro.kakaowork.ui.organization

import android.view.ContextMenu

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.space.isTop
import com.jalroro.kakaowork.domain.repository.FavoriteRepository

import kotlinx.coroutines.runBlocking

/**
 * 조직도 부서의 context menu (즐겨찾기 추가 / 삭제)
 */
class DepartmentContextMenu(
    val favoriteRepository: FavoriteRepository
) {
    fun build(department: Department, menu: ContextMenu?, onClickAction: (Boolean) -> Unit) {
        if (menu == null) return
        // Top departments get no item, so their menu stays unchanged.
        if (department.isTop()) return

        val isFavorite = runBlocking {
            favoriteRepository.isFavoriteDepartment(department.id)
        }
        val itemId = if (isFavorite) R.id.menu_remove_favorite else R.id.menu_add_favorite
        val title = if (isFavorite) R.string.menu_remove_favorite else R.string.menu_add_favorite
        menu.add(0, itemId, 0, title)
            .setOnMenuItemClickListener {
                // Passes on the state read when the menu was built, so true means the caller
                // should remove the favorite.
                onClickAction(isFavorite)
                true
            }
    }
}
