/*
 * Generic REST envelope with a required code, a typed data body, and an error message that
 * defaults to empty.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RestResp<T : Any>(
  @JsonProperty("code")
  val code: String,
  @JsonProperty("data")
  val data: T = Object() as T,
  @JsonProperty("error_message")
  val errorMessage: String = ""
)
