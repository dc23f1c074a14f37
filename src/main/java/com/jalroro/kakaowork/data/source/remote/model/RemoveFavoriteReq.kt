/*
 * Request body for removing favorites, where ids is a single String rather than a list.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RemoveFavoriteReq(
    @JsonProperty("ids")
    val ids: String,
    @JsonProperty("favorite_type")
    val type: String
)
