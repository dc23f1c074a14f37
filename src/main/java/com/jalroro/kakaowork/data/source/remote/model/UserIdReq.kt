/*
 * Request body that carries a single id, sent as a string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserIdReq(
    @JsonProperty("id")
    val id: String
)
