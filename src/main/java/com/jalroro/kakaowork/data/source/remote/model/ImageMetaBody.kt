/*
 * Carries image width and height as JSON fields.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageMetaBody(
    @JsonProperty("width") val width: Long,
    @JsonProperty("height") val height: Long
)
