/*
 * Generic response envelope whose data may be null or missing, alongside the code, the message,
 * the isFiltered flag and an optional error.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkboardNullableResp<T>(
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
