/*
 * Holds a favorites listing as an ordering mode plus nullable user id and department lists.
 */
package com.jalroro.kakaowork.data.source.remote.model.favorite

import com.jalroro.kakaowork.data.source.remote.model.space.Department

data class FavoriteList(
        val orderType: FavoriteOrderType,
        val userIds: List<Long>?,
        val departments: List<Department>?
) {
    companion object {
        /**
         * EMPTY uses non-null empty lists and USER_CUSTOM order.
         */
        val EMPTY = FavoriteList(FavoriteOrderType.USER_CUSTOM, emptyList<Long>(), emptyList<Department>())
    }
}
