/*
 * Carries one workboard's details from the remote API as an immutable value, with Jackson binding
 * each snake_case JSON key to a property through its @JsonProperty name.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only description, both predefined ids, descriptionUpdateAt and sharingSpaces may be null; every
 * other property is non-null. Owner, notices, board type and shared spaces are nested DTOs that
 * deserialize with their own mappings. The timestamps are kept as raw Long values.
 */
data class BoardDetailDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("title") val title: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("background_image_url") val backgroundImageUrl: String,
    @JsonProperty("predefined_background_id") val predefinedBackgroundId: Int?,
    @JsonProperty("thumbnail_url") val thumbnailUrl: String,
    @JsonProperty("predefined_thumbnail_id") val predefinedThumbnailId: Int?,
    @JsonProperty("members_count") val membersCount: Int,
    @JsonProperty("master_user") val masterUser: WorkboardUserDto,
    @JsonProperty("notices") val notices: List<BoardNoticeTitleDto>,
    @JsonProperty("is_public") val isPublic: Boolean,
    @JsonProperty("board_type") val boardType: BoardType,
    @JsonProperty("invitation_permission_level") val invitationPermissionLevel: Int,
    @JsonProperty("is_master") val isMaster: Boolean,
    @JsonProperty("created_at") val createdAt: Long,
    @JsonProperty("updated_at") val updatedAt: Long,
    @JsonProperty("description_update_at") val descriptionUpdateAt: Long?,
    @JsonProperty("is_shared_by_grid") val isSharedByGrid: Boolean,
    @JsonProperty("sharing_spaces") val sharingSpaces: List<SimpleSpaceDto>?,
)
