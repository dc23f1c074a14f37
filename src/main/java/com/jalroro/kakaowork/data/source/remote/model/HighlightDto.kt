/*
 * Holds a search highlight, made of a hint string and its matched keywords.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HighlightDto(
    @JsonProperty("hint")
    val hint: String,

    @JsonProperty("keywords")
    val keywords: List<String>
)
