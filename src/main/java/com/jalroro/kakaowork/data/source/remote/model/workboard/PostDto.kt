/*
 * Models one post as Jackson reads it, with its board, nullable author, rich-text content,
 * attachments, reactions and nested child posts of the same type, and it can be used wherever a
 * SearchItem is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem

data class PostDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("board") val board: PostBoardDto,
    @JsonProperty("user") val user: PostUserDto?,
    @JsonProperty("parent_id") val parentId: Long?,
    @JsonProperty("is_notice") val isNotice: Boolean,
    @JsonProperty("is_parent") val isParent: Boolean,
    @JsonProperty("type") val type: PostType,
    @JsonProperty("content") val content: ProseMirrorDocument?,
    @JsonProperty("system_data") val systemData: SystemData?,
    @JsonProperty("attachments") val attachments: List<AttachmentDto> = emptyList(),
    @JsonProperty("reactions") val reactions: Reactions?,
    @JsonProperty("children_count") val childrenCount: Int,
    @JsonProperty("children") val children: List<PostDto>?,
    @JsonProperty("created_at") val createdAt: Long,
    @JsonProperty("updated_at") val updatedAt: Long,
    @JsonProperty("modified_at") val modifiedAt: Long?,
    @JsonProperty("deleted_at") val deletedAt: Long?,
    @JsonProperty("is_bookmarked") val isBookmarked: Boolean
) : SearchItem
