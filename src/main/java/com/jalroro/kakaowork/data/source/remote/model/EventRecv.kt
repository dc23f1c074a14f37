package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An RTPayload pairing one EventPush with its `is_notification` flag.
 */
data class EventRecv(
    @JsonProperty("event") val event: EventPush,
    @JsonProperty("is_notification") val isNotification: Boolean,
) : RTPayload
