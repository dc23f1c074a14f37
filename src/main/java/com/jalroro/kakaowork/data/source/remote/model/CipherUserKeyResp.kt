/*
 * Reads the cipher_user_key string of a reply into cipherUserKey.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CipherUserKeyResp(
    @JsonProperty("cipher_user_key")
    val cipherUserKey: String
)
