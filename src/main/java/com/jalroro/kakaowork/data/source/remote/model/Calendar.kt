/*
 * Holds a calendar's summary text and uuid string as read from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Calendar(
    @JsonProperty("summary")
    val summary: String,
    @JsonProperty("uuid")
    val uuid: String
)
