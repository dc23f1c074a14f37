/*
 * Carries a list of conversation IDs, read from the conversation_ids JSON key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VoiceChatListResp(
    @JsonProperty("conversation_ids")
    val conversationIds: List<Long>
)
