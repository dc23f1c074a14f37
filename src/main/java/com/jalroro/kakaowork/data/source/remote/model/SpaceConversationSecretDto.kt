/*
 * Pairs a conversation id with its space conversation secret, read from snake_case JSON fields.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SpaceConversationSecretDto(
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("space_conversation_secret")
    val spaceConvoSecret: String
)
