/*
 * RTPayload that holds the single message string read from the message key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SecureEchoResp(
    @JsonProperty("message")
    val message: String
) : RTPayload
