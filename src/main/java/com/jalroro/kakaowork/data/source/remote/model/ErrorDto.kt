/*
 * Maps an error object: `code` is non-null, while `message` and `description` are nullable and
 * default to null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorDto(
    @JsonProperty("code")
    val code: String,
    @JsonProperty("message")
    val message: String? = null,
    @JsonProperty("description")
    val description: ErrorDescriptionDto? = null
)
