/*
 * Bundles a post's ProseMirror content, its attachment ids and a nullable parent id under the
 * snake_case JSON keys shown.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class CreatePostDto(
    @param:JsonProperty("parent_id")
    val parentId: Long?,

    @param:JsonProperty("content")
    val content: ProseMirrorDocument,

    @param:JsonProperty("attachment_ids")
    val attachmentIds: List<Long>,
)
