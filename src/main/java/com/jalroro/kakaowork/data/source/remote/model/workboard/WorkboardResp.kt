package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * data stays nullable here too, so callers must still check it for null.
 */
data class WorkboardResp<T>(
    @JsonProperty("code")
    val code: Int,
    @JsonProperty("message")
    val message: String,
    @JsonProperty("data")
    val data: T?,
    @JsonProperty("isFiltered")
    val isFiltered: Boolean,
    @JsonProperty("error")
    val error: KwErrorResponse?
)
