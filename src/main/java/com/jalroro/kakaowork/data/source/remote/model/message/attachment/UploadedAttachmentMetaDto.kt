/*
 * Holds the metadata of one uploaded attachment, bound by Jackson from the JSON keys named in its
 * annotations.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key original fills url; secretVersion and version default to 1, and duration and
 * rotation default to null.
 */
data class UploadedAttachmentMetaDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("original") val url: String,
    @JsonProperty("access_key") val accessKey: String,
    @JsonProperty("size") val size: Int,
    @JsonProperty("width") val width: Int?,
    @JsonProperty("height") val height: Int?,
    @JsonProperty("secret_version") val secretVersion: Int = 1,
    @JsonProperty("duration") val duration: Int? = null,
    @JsonProperty("rotation") val rotation: Int? = null,
    @JsonProperty("version") val version: Int = 1
)
