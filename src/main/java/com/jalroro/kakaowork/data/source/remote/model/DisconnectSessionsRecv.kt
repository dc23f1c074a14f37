/*
 * Jackson-mapped payload with a reason string, usable wherever an RTPayload is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DisconnectSessionsRecv(
    @JsonProperty("reason")
    val reason: String
) : RTPayload
