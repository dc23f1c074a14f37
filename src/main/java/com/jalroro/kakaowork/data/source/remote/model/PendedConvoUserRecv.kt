/*
 * An RTPayload pairing a conversation id with a list of user ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PendedConvoUserRecv(
    @JsonProperty("conversation_id") val convoId: Long,
    @JsonProperty("user_ids") val userIds: List<Long>,
) : RTPayload
