/*
 * Matches FavoriteList, but holds SpaceUser objects instead of user ids; either list may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model.favorite

import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser

data class FavoriteSpaceUserList(
        val orderType: FavoriteOrderType,
        val spaceUsers: List<SpaceUser>?,
        val departments: List<Department>?
)
