/*
 * Request body that sends one favorite order type under the JSON key favorite_order_type.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserSettingsReq(
  @JsonProperty("favorite_order_type")
  val favoriteOrderType: String
)
