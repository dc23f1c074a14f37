/*
 * Deserializes a text block in which any of type, text or markdown may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TextBlockDto(
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("markdown")
    val markdown: Boolean?
)
