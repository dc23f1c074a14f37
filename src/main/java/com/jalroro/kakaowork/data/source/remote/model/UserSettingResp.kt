/*
 * Carries the user's favorite ordering choice as a FavoriteOrderType enum, mapped from the
 * "favorite_order_type" JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType

data class UserSettingResp(
    @JsonProperty("favorite_order_type")
    val favoriteOrderType: FavoriteOrderType
)
