/*
 * Jackson-mapped payload carrying one conversation id from the JSON key conversation_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JoinedForUserChRecv(
    @JsonProperty("conversation_id")
    val conversationId: Long,
) : RTPayload
