/*
 * Maps a linked department's JSON fields: its id, its name, and a nullable space id and user
 * count.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkedDepartmentDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("space_id") val spaceId: Long?,
    @JsonProperty("name") val name: String,
    @JsonProperty("user_count") val userCount: Int?
)
