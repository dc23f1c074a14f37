/*
 * Holds an encrypted private key and its iv, and is usable as an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ApprovedRecv(
    @JsonProperty("cipher_private_key") val cipherPrivateKey: String,
    @JsonProperty("iv") val iv: String
) : RTPayload
