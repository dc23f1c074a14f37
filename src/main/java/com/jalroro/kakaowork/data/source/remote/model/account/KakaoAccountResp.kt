/*
 * Maps a reply that carries only the underscored result code and message.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class KakaoAccountResp(
    @JsonProperty("_code")
    val code: Int,
    @JsonProperty("_message")
    val message: String
)
