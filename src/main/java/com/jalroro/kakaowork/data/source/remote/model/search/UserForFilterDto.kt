/*
 * Reads a filter entry whose user fields sit in a nested "user" JSON object, held as Entry.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class UserForFilterDto(
        @JsonProperty("user") val entry: Entry
): FilterItemDto {
    data class Entry(
            @JsonProperty("id") val id: Long,
            @JsonProperty("name") val name: String,
            @JsonProperty("nickname") val nickName: String?,
            @JsonProperty("display_name") val displayName: String,
            @JsonProperty("avatar_url") val avatarUrl: String?,
            @JsonProperty("status") val status: String
    )
}
