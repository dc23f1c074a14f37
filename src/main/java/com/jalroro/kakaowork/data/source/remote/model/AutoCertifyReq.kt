/*
 * Wraps one encrypted exchange key as the JSON field encrypted_exchange_key in a request body.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AutoCertifyReq(
    @JsonProperty("encrypted_exchange_key")
    val exchangeKey: String,
)
