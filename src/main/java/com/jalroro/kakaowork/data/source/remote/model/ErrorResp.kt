/*
 * Wraps the JSON `error` field as a nullable ErrorDto.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorResp(
    @JsonProperty("error")
    val error: ErrorDto?
)
