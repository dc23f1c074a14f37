/*
 * Pairs a ProseMirrorDocument body with a list of attachment ids, which Jackson maps to the JSON
 * keys content and attachment_ids.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class ModifyPostDto(
    @JsonProperty("content")
    val content: ProseMirrorDocument,
    @JsonProperty("attachment_ids")
    val attachmentIds: List<Long>,
)
