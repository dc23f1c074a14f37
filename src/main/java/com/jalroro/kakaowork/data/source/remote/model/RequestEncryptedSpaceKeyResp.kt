/*
 * Reply holding an encrypted exchange key together with its space and request ids, read from
 * snake_case JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestEncryptedSpaceKeyResp(
    @JsonProperty("encrypted_exchange_key")
    val encryptedExchangeKey: String,
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("request_id")
    val requestId: Long
) : RTPayload
