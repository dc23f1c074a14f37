/*
 * Parses a response in which _code and _message give the status and code gives the authorization
 * code.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class GenerateKakaoAccountLink(
    @JsonProperty("_code")
    val code: Int,
    @JsonProperty("_message")
    val message: String,
    @JsonProperty("code")
    val authorizationCode: String,
)
