/*
 * Jackson response model listing the ids read from conversation_ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ForwardToConversationsResp(
    @JsonProperty("conversation_ids") val conversationIds: List<Long>,
)
