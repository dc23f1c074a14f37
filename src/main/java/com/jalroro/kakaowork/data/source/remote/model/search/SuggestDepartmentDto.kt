/*
 * Holds one department entry of a search suggestion. Jackson maps it from snake_case keys and
 * picks it when the wrapper's doc_type is "department". As a SuggestMemberItemDto it also counts
 * as a member item.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.LinkedDepartmentDto

data class SuggestDepartmentDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("user_count") val userCount: Int,
    @JsonProperty("space_id") val spaceId: Long,
    @JsonProperty("space_name") val spaceName: String,

    @JsonProperty("user_ids") val users: List<Long>?,
    @JsonProperty("leader_ids") val leaders: List<Long>?,
    @JsonProperty("ancestors") val ancestors: List<LinkedDepartmentDto>?,
    @JsonProperty("children") val children: List<LinkedDepartmentDto>?,
    @JsonProperty("has_child") val hasChild: Boolean,
    @JsonProperty("depth") val depth: Int?,
    @JsonProperty("parent_name") val parentName: String?
) : SuggestMemberItemDto
