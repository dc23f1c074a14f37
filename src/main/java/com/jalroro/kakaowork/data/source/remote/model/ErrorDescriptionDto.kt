/*
 * Jackson maps the `ko` and `en` description texts here; either may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorDescriptionDto(
    @JsonProperty("ko")
    val ko: String?,
    @JsonProperty("en")
    val en: String?
)
