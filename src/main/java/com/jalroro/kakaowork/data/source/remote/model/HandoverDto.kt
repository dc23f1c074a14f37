/*
 * Carries the handover response: an optional code and an authorization URL.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HandoverDto(
    @JsonProperty("code")
    val code: String?,

    @JsonProperty("authorize_url")
    val authorizeUrl: String
)
