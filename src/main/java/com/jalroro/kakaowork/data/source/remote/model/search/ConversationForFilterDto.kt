/*
 * Maps a JSON object whose conversation key holds a conversation's details, usable wherever a
 * FilterItemDto is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationForFilterDto(
    @JsonProperty("conversation")
    val entry: Entry
): FilterItemDto {
    /**
     * Only avatar_url and status may be null; every other field is declared non-null.
     */
    data class Entry(
        @JsonProperty("id") val id: Long,
        @JsonProperty("type") val type: String,
        @JsonProperty("display_name") val displayName: String,
        @JsonProperty("display_user_id") val displayUserId: Long,
        @JsonProperty("users_count") val usersCount: Int,
        @JsonProperty("avatar_url") val avatarUrl: String?,
        @JsonProperty("status") val status: String?,
    )
}
