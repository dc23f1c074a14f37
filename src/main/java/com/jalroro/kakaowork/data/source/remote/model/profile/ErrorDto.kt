/*
 * Jackson-mapped error body: a required code and an optional message defaulting to null.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorDto(
    @JsonProperty("code") val code: String,
    @JsonProperty("message") val message: String? = null
)
