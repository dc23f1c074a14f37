/*
 * Deserializes one secret string keyed by a user id and a conversation id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserConversationSecretDto(
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("user_conversation_secret")
    val userConvoSecret: String
)
