/*
 * Reply to a work status change: a success flag and a nullable error.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusResponse(
    @JsonProperty("success")
    val success: Boolean,
    @JsonProperty("error")
    val error: ErrorDto?
)
