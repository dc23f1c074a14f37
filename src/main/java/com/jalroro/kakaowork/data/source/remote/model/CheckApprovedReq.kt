/*
 * Sends a hashed public key under the JSON key hashed_public_key to check approval.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckApprovedReq(
    @JsonProperty("hashed_public_key")
    val hashedPublicKey: String
)
