/*
 * Reads a cipher space key and a user space secret; only the secret is declared nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckEmergencyV2StatusResp(
    @JsonProperty("cipher_space_key")
    val cipherSpaceKey: String,
    @JsonProperty("user_space_secret")
    val userSpaceSecret: String?
)
