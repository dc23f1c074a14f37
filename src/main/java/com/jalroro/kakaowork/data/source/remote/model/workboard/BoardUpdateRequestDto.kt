/*
 * Request body for updating a board, written by Jackson with snake_case keys. Title, visibility,
 * invitation level and sharing space ids are non-null, while description and both predefined image
 * ids may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class BoardUpdateRequestDto(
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
    @JsonProperty("sharing_space_ids")
    val sharingSpaceIds: List<Long>,
)
