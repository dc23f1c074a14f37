/*
 * Serializes an attachment reference (source conversation, attachment id and access key) into a
 * snake_case JSON request body.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AttachmentReq(
    @JsonProperty("source_conversation_id")
    val sourceConversationId: Long,
    @JsonProperty("attachment_id")
    val attachmentId: Long,
    @JsonProperty("access_key")
    val accessKey: String
)
