/*
 * Pairs a request id with an encrypted private key and its iv, and is usable wherever an RTPayload
 * is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ApproveDeviceReq(
    @JsonProperty("request_id") val requestId: Long,
    @JsonProperty("cipher_private_key") val cipherPrivateKey: String,
    @JsonProperty("iv") val iv: String
) : RTPayload
