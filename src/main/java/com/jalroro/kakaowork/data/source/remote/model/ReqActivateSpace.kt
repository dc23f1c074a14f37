/*
 * RTPayload carrying key material, where privateKey serializes under private_key_backup rather
 * than private_key, next to public_key and iv.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReqActivateSpace(
    @JsonProperty("public_key")
    val publicKey: String,
    @JsonProperty("private_key_backup")
    val privateKey: String,
    @JsonProperty("iv")
    val iv: String
) : RTPayload
