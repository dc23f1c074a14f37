/*
 * Describes an image link block, with every property nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageLinkBlockDto(
    @JsonProperty("type")
    val type: String?,

    @JsonProperty("url")
    val url: String?,

    @JsonProperty("x-kw-width")
    val width: Int?,

    @JsonProperty("x-kw-height")
    val height: Int?
)
