/*
 * Maps a department JSON object onto Kotlin fields by Jackson property name, and implements
 * SearchItemDto.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The member and leader id lists, ancestor and child links, depth and parent name are nullable, so
 * a null JSON value leaves them null. canInviteUsers falls back to true when the constructor gets
 * no value for it.
 */
data class DepartmentDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("user_count")
    val userCount: Int,
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("user_ids")
    val users: List<Long>?,
    @JsonProperty("leader_ids")
    val leaders: List<Long>?,
    @JsonProperty("ancestors")
    val ancestors: List<LinkedDepartmentDto>?,
    @JsonProperty("children")
    val children: List<LinkedDepartmentDto>?,
    @JsonProperty("has_child")
    val hasChild: Boolean,
    @JsonProperty("depth")
    val depth: Int?,
    @JsonProperty("can_invite_users")
    val canInviteUsers: Boolean = true,
    @JsonProperty("parent_name")
    val parentName: String?,
) : SearchItemDto
