/*
 * Request body carrying one recovered cipher user key as recovered_cipher_user_key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceRecoveryRequestReq(
    @JsonProperty("recovered_cipher_user_key")
    val recoveredCipherUserKey: String,
)
