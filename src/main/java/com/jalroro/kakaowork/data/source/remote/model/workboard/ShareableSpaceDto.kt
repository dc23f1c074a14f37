/*
 * Pairs a space summary with the boolean read from the JSON shareable key.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class ShareableSpaceDto(
    @JsonProperty("space")
    val space: SimpleSpaceDto,
    @JsonProperty("shareable")
    val shareable: Boolean
)
