/*
 * Carries the JSON body for a board-creation request, with Jackson's JsonProperty tying each
 * Kotlin property to its snake_case key.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Title, visibility, permission level, grid sharing and the space id list are required;
 * description and both predefined ids may be null.
 */
data class BoardCreationRequestDto(
    @JsonProperty("title")
    val title: String,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("predefined_thumbnail_id")
    val predefinedThumbnailId: Int?,
    @JsonProperty("predefined_background_id")
    val predefinedBackgroundId: Int?,
    @JsonProperty("is_public")
    val isPublic: Boolean,
    @JsonProperty("invitation_permission_level")
    val invitationPermissionLevel: Int,
    @JsonProperty("is_shared_by_grid")
    val isSharedByGrid: Boolean,
    @JsonProperty("sharing_space_ids")
    val sharingSpaceIds: List<Long>,
)
