/*
 * Carries the space activation reply as three strings mapped from snake_case JSON keys, and can be
 * used wherever an RTPayload is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReqActivateSpaceV2Resp(
    @JsonProperty("space_master_secret")
    val spaceMasterSecret: String,
    @JsonProperty("cipher_space_key")
    val cipherSpacekey: String,
    @JsonProperty("cipher_user_key")
    val cipherUserKey: String
) : RTPayload
