package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The envelope of a workboard response that carries data; WorkboardNullableResp is the one whose
 * data may be missing.
 */
data class WorkboardResp<T>(
    @JsonProperty("code")
    val code: Int,
    @JsonProperty("message")
    val message: String,
    @JsonProperty("data")
    val data: T,
    @JsonProperty("isFiltered")
    val isFiltered: Boolean,
    @JsonProperty("error")
    val error: KwErrorResponse?
)
