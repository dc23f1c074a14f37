/*
 * Holds the conversation id read from the conversation_id JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ServiceCenterConversationResp(
    @JsonProperty("conversation_id")
    val conversationId: Long
)
