/*
 * Holds one conversation entry of a search suggestion. Jackson maps it from snake_case JSON keys
 * and picks it when the wrapper's doc_type is "conversation".
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class SuggestConvoDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("type") val type: String,
    @JsonProperty("avatar_url") val avatarUrl: String?,
    @JsonProperty("users_count") val usersCount: Int,
    @JsonProperty("display_name") val displayName: String,
    @JsonProperty("display_user_ids") val displayUserIds: List<Long>?,
    @JsonProperty("status") val status: String?
) : SuggestItemDto
