/*
 * Maps an FCM push payload from JSON, with the same fields as the alert payload, and derives the
 * account id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class FcmInfoPayloadDto(
    @JsonProperty("is_notification")
    val isNotification: Boolean,
    @JsonProperty("receive_user_id")
    val receiveUserId: Long,
    @JsonProperty("zone")
    val zone: String,
    @JsonProperty("event")
    val event: EventPush,
) {
    /**
     * Built from receiveUserId at construction, so copy with a new receiveUserId yields a matching
     * account id.
     */
    val accountId = AccountId(receiveUserId)
}
