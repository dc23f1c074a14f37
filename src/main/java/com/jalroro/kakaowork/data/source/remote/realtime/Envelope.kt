/*
 * Models one realtime message as a Jackson-mapped record with a topic, an event name, a raw JSON
 * payload and nullable ref and join_ref strings. The payload stays an untyped tree, and
 * getResponseStatus reads its "status" field.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * Keys not declared below are skipped when reading, so extra fields from the server do not fail
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Envelope(
    @JsonProperty("topic") val topic: String,
    @JsonProperty("event") val event: String,
    @JsonProperty("payload") val payload: JsonNode,
    @JsonProperty("ref") val ref: String?,
    @JsonProperty("join_ref") val joinRef: String?
) {
    /** The "status" text of the payload. */
    @JsonIgnore
    fun getResponseStatus(): String = payload["status"].textValue()
}
