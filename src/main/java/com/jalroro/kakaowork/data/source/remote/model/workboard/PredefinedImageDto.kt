/*
 * Jackson maps a JSON object with an integer id and a url onto this pair.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class PredefinedImageDto(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("url")
    val url: String
)
