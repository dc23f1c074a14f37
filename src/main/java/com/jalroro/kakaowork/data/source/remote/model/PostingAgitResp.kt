/*
 * Holds a response whose single JSON field "code" Jackson binds as a string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PostingAgitResp(
    @JsonProperty("code") val code: String
)
