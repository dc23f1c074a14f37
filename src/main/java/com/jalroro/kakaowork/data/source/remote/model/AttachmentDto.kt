/*
 * Maps one attachment search result from JSON onto Kotlin properties through Jackson, pairing each
 * snake_case JSON key with a camelCase property, and carries the attachment's owning message,
 * conversation and uploader.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Implements SearchItemDto, so attachment results can be handled wherever search items are
 * expected.
 */
data class AttachmentDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("mime_type")
    val mimeType: String,
    @JsonProperty("type")
    val type: String,
    @JsonProperty("size")
    val size: Int,
    @JsonProperty("message_id")
    val messageId: Long,
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("conversation_display_name")
    val convoDisplayName: String,
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("user_display_name")
    val userDisplayName: String,
    @JsonProperty("inserted_time")
    val insertedTime: Long
) : SearchItemDto
