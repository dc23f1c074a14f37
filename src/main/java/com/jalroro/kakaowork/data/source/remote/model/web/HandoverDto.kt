/*
 * Carries handover data: a code that may be null and an authorize URL that is required.
 */
package com.jalroro.kakaowork.data.source.remote.model.web

import com.fasterxml.jackson.annotation.JsonProperty

data class HandoverDto(
    @JsonProperty("code")
    val code: String?,
    @JsonProperty("authorize_url")
    val authorizeUrl: String
)
