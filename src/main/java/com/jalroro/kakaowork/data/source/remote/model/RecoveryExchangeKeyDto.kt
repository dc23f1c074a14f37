/*
 * Maps the JSON keys user_id and key onto userId and exchangeKey.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RecoveryExchangeKeyDto(
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("key") val exchangeKey: String,
)
