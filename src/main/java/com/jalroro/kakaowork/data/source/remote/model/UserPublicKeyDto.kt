/*
 * Pairs a user id with that user's public key; the key is nullable, so it can be absent.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserPublicKeyDto(
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("public_key")
    val publicKey: String?
)
