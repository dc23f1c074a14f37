/*
 * Recovery request payload pairing an exchange key string with the requesting device's name.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestRecoveryReq(
  @JsonProperty("exchange_key")
  val exchangeKey: String,
  @JsonProperty("device_name")
  val deviceName: String
) : RTPayload
