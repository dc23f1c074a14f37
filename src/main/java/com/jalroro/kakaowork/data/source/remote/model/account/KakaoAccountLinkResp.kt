/*
 * Holds the Jackson-mapped reply to an account-link request: the user and provider ids, nested
 * account data, SNS id, status, expiry and creation times, and the underscored result code and
 * message.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class KakaoAccountLinkResp(
    @JsonProperty("org_user_id")
    val orgUserId: Int,
    @JsonProperty("account_link_provider_id")
    val accountLinkProviderId: Int,
    @JsonProperty("data")
    val data: KakaoLinkData,
    @JsonProperty("sns_id")
    val snsId: String,
    @JsonProperty("status")
    val status: String,
    @JsonProperty("expired_at")
    val expiredAt: Long,
    @JsonProperty("created_at")
    val createdAt: Long,
    @JsonProperty("_code")
    val code: Int,
    @JsonProperty("_message")
    val message: String
)
