/*
 * Holds one option decoded from JSON; title, value and text are each nullable, so any of them may
 * be absent.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OptionBlockDto(
    @JsonProperty("title") val title: String?,
    @JsonProperty("value") val value: String?,
    @JsonProperty("text") val text: String?
)
