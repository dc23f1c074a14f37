/*
 * Response envelope with the code, the message, the isFiltered flag and an optional error, but no
 * data field.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkboardRespNoData(
    @JsonProperty("code")
    val code: Int,
    @JsonProperty("message")
    val message: String,
    @JsonProperty("isFiltered")
    val isFiltered: Boolean,
    @JsonProperty("error")
    val error: KwErrorResponse?
)
