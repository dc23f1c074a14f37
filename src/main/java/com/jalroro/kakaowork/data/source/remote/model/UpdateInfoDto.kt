/*
 * Holds an exposure flag and the updated_at value kept as a raw string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateInfoDto(
    @JsonProperty("exposure")
    val exposure: Boolean,
    @JsonProperty("updated_at")
    val updatedAt: String
)
