/*
 * Jackson request body that carries a single recovered cipher user key string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeyApprovalReq(
    @JsonProperty("recovered_cipher_user_key")
    val recoveredCipherUserKey: String
)
