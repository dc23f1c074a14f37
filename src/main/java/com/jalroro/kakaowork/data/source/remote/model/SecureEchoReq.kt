/*
 * RTPayload that sends a message string together with an iv, under the keys message and iv.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SecureEchoReq(
    @JsonProperty("message")
    val message: String,
    @JsonProperty("iv")
    val iv: String
) : RTPayload
