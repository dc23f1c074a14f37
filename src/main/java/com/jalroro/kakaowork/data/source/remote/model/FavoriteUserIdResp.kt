/*
 * Maps a JSON response holding the favorite ordering mode and the favorite user ids, read from
 * snake_case keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType

data class FavoriteUserIdResp(
    @JsonProperty("favorite_order_type")
    val favoriteOrderType: FavoriteOrderType,
    @JsonProperty("user_ids")
    val userIds: List<Long>,
)
