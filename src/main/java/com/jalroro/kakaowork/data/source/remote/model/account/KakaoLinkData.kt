/*
 * Wraps the linked account object read from the kakao_account key.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class KakaoLinkData(
    @JsonProperty("kakao_account")
    val account: KakaoAccount
)
