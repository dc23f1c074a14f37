/*
 * Holds one badge entry that pairs a count with an id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvoBadgeDto(
    @JsonProperty("count") val count: Int,
    @JsonProperty("id") val id: Long
)
