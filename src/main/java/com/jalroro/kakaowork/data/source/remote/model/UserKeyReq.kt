/*
 * Request body pairing hashed_public_key with cipherUserKey, whose JSON key is user_key rather
 * than its property name.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserKeyReq(
    @param:JsonProperty("hashed_public_key")
    val hashedPublicKey: String,
    @param:JsonProperty("user_key")
    val cipherUserKey: String,
)
