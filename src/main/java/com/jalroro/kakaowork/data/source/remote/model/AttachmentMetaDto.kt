/*
 * Jackson binds attachment metadata here; the JSON key "original" fills url, and width and height
 * may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AttachmentMetaDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("original") val url: String,
    @JsonProperty("access_key") val accessKey: String,
    @JsonProperty("size") val size: Int,
    @JsonProperty("width") val width: Int?,
    @JsonProperty("height") val height: Int?,
    @JsonProperty("secret_version") val secretVersion: Int = 1,
)
