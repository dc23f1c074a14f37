/*
 * Maps a favorites edit response from JSON into the ordering mode, favorite user ids and linked
 * departments, each read from its snake_case key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType

data class FavoriteEditResp(
    @JsonProperty("favorite_order_type")
    val favoriteOrderType: FavoriteOrderType,
    @JsonProperty("user_ids")
    val userIds: List<Long>,
    @JsonProperty("departments")
    val departmentsDto: List<LinkedDepartmentDto>,
)
