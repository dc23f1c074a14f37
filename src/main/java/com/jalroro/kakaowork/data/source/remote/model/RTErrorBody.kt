/*
 * Wraps an ErrorDto under the JSON key "error", as a required non-null field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RTErrorBody(
    @JsonProperty("error") val error: ErrorDto
)
