/*
 * Request body of three strings, serialized by Jackson under the snake_case keys ka_header,
 * native_app_key and redirect_uri.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class KakaoAccountReq(
    @JsonProperty("ka_header")
    val kaHeader: String,
    @JsonProperty("native_app_key")
    val nativeAppKey: String,
    @JsonProperty("redirect_uri")
    val redirectUri: String,
)
