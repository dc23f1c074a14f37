/*
 * Jackson-mapped page metadata for a requested URL: image, title, description and host, plus an
 * integer suspected field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys image and description map to the properties imageUrl and desc.
 */
data class LinkScrapDto(
    @JsonProperty("requested_url")
    val requestedUrl: String,
    @JsonProperty("image")
    val imageUrl: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("description")
    val desc: String,
    @JsonProperty("host")
    val host: String,
    @JsonProperty("suspected")
    val suspected: Int
)
