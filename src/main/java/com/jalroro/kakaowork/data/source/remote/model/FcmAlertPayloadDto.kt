/*
 * Maps an FCM push payload from JSON into the notification flag, receiving user id, zone and
 * event.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class FcmAlertPayloadDto(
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
     * Built once at construction from receiveUserId; as a body property it stays out of equals,
     * hashCode and toString.
     */
    val accountId = AccountId(receiveUserId)
}
