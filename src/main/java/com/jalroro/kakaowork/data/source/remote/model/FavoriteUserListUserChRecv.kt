/*
 * Real-time payload with favorite user ids and their ordering mode, usable wherever an RTPayload
 * is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType

data class FavoriteUserListUserChRecv(
    @JsonProperty("user_ids")
    val userIds: List<Long>,
    @JsonProperty("favorite_order_type")
    val orderType: FavoriteOrderType,
): RTPayload
