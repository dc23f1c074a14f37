/*
 * Jackson-mapped event item with id, organizer, status, summary, start and end times and an event
 * URL; only collUuid may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Item(
        @JsonProperty("id") val id: String,
        @JsonProperty("coll_uuid") val collUuid: String?,
        @JsonProperty("organizer") val organizer: Organizer,
        @JsonProperty("status") val status: String,
        @JsonProperty("summary") val summary: String,
        @JsonProperty("start") val start: Time,
        @JsonProperty("end") val end: Time,
        @JsonProperty("event_url") val eventUrl: String
)
