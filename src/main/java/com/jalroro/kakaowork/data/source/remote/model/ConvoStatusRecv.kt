/*
 * An RTPayload that carries only a required status string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvoStatusRecv(
    @JsonProperty("status") val status: String
) : RTPayload
