/*
 * Reads an object nested under the "conversation" key into Entry and converts it to a domain
 * Conversation through the FilterItemDto contract. toSearchItem is the only path from the raw
 * Entry fields to the domain model.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.ConversationStatus
import com.jalroro.kakaowork.domain.model.conversation.ConversationType

data class ConversationForFilterDto(
    @JsonProperty("conversation") val entry: Entry
) : FilterItemDto<Conversation> {

    /**
     * An unrecognised type string falls back to DM. isJoined is always true and lastMessage always
     * null. displayName fills both name and title.
     */
    override fun toSearchItem(): Conversation =
        Conversation(
            id = entry.id,
            type = ConversationType.convert(entry.type) ?: ConversationType.DM,
            thumbnailUrl = entry.avatarUrl,
            name = entry.displayName,
            usersCount = entry.usersCount,
            isJoined = true,
            lastMessage = null,
            status = ConversationStatus.convert(entry.status),
            title = entry.displayName
        )

    /**
     * Raw conversation fields: avatarUrl and status are nullable, and every other field is
     * declared non-null.
     */
    data class Entry(
        @JsonProperty("id") val id: Long,
        @JsonProperty("type") val type: String,
        @JsonProperty("display_name") val displayName: String,
        @JsonProperty("display_user_id") val displayUserId: Long,
        @JsonProperty("users_count") val usersCount: Int,
        @JsonProperty("avatar_url") val avatarUrl: String?,
        @JsonProperty("status") val status: String?
    )
}
