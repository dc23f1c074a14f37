/*
 * Jackson-mapped RTPayload naming a conversation, a deletion time as Int, and the ids of messages
 * removed from it.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessagesDeletedRecv (
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("deleted_time")
    val deletedTime: Int,
    @JsonProperty("message_ids")
    val messageIds: List<Long>
) : RTPayload
