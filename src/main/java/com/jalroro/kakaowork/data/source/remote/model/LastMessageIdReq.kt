/*
 * Jackson-mapped payload carrying one message id under the JSON key last_message_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LastMessageIdReq(
    @JsonProperty("last_message_id")
    val lastMessageId: Long,
) : RTPayload
