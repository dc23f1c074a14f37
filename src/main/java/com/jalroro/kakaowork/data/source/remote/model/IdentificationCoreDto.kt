/*
 * Maps a JSON identification entry: its type, value and whether it is main.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IdentificationCoreDto(
    @JsonProperty(value = "type") val type: String,
    @JsonProperty(value = "value") val value: String,
    @JsonProperty(value = "is_main") val isMain: Boolean
)
