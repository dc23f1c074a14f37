/*
 * Reads a single boolean flag from the is_available key of a JSON object.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SSOMetaDto(
    @JsonProperty("is_available")
    val isAvailable: Boolean
)
