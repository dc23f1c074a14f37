/*
 * Holds favorite users and departments along with an order type; either list may be null.
 */
package com.jalroro.kakaowork.domain.model.favorite

import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.domain.model.user.User

data class FavoriteList(
    val orderType: FavoriteOrderType,
    val users: List<User>?,
    val departments: List<Department>?
) {
    companion object {
        /**
         * Default instance with empty, non-null lists and USER_CUSTOM order.
         */
        val EMPTY = FavoriteList(
            FavoriteOrderType.USER_CUSTOM,
            listOf(),
            listOf()
        )
    }
}
