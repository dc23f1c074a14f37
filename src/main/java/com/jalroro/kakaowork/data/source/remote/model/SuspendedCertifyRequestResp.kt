/*
 * Jackson-mapped entry describing one suspended certify request: space, request and user ids, plus
 * an encrypted exchange key that declares an empty-string default.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuspendedCertifyRequestResp(
    @JsonProperty("encrypted_exchange_key")
    val encryptedExchangeKey: String = "",
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("request_id")
    val requestId: Long,
    @JsonProperty("user_id")
    val requestUserId: Long,
)
