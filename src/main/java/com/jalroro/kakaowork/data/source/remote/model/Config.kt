/*
 * Maps a JSON object holding a method name and a minutes count.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Config(
    @JsonProperty("method")
    val method: String,
    @JsonProperty("minutes")
    val minutes: Int
)
