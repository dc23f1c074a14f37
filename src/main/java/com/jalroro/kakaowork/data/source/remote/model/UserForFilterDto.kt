/*
 * Deserializes a user nested under a "user" key and maps it into a partial domain User through
 * toSearchItem.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserStatusType

data class UserForFilterDto(
    @JsonProperty("user")
    val entry: Entry
) : FilterItemDto<User> {
    override fun toSearchItem(): User {
        // Only the id, names, avatar and status come from the entry. Every other field keeps
        // whatever User.EMPTY holds, so the result is not a full profile.
        return User.EMPTY.copy(
            id = entry.id,
            name = entry.name,
            nickname = entry.nickName,
            displayName = entry.displayName,
            avatarUrl = entry.avatarUrl,
            status = UserStatusType.convert(entry.status)
        )
    }

    /**
     * The nickname and avatar URL may be absent.
     */
    data class Entry(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("nickname")
        val nickName: String?,
        @JsonProperty("display_name")
        val displayName: String,
        @JsonProperty("avatar_url")
        val avatarUrl: String?,
        @JsonProperty("status")
        val status: String
    )
}
