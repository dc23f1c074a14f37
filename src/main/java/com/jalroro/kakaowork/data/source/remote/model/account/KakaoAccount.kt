/*
 * Maps a JSON response's app_user_id field to a numeric id.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class KakaoAccount(
    @JsonProperty("app_user_id")
    val appUserId: Long,
)
