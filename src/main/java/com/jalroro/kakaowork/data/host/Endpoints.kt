/*
 * Holds the service host addresses read from JSON, each field bound to a snake_case key by
 * @JsonProperty. The http, cdn, wss, meeting and iam keys have no default, so a Kotlin-aware
 * Jackson mapper needs them present; kakaowork_cdn also falls back to an empty string.
 */
package com.jalroro.kakaowork.data.host

import com.fasterxml.jackson.annotation.JsonProperty

data class Endpoints(
    @JsonProperty("kakaowork_http") val http: String,
    @JsonProperty("kagecdn") val cdn: String,
    @JsonProperty("kakaowork_cdn") val kakaowork_cdn: String = "",
    @JsonProperty("kakaowork_wss") val wss: String,
    @JsonProperty("kakaowork_meeting") val meeting: String,
    @JsonProperty("iam") val iam: String,

    //optional 도메인 2개, 값이 없으면 빈 문자열
    @JsonProperty("workboard") val workboard: String = "",
    @JsonProperty("voice_chat_media") val voiceChatMedia: String = ""

) {
    companion object {
        /**
         * A placeholder with all eight fields set to empty strings.
         */
        val EMPTY = Endpoints("", "", "", "", "", "", "", "")
    }
}
