package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 미디어 Dto
 */
data class MediaDto(
    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("message_id")
    val messageId: Long,

    @JsonProperty("inserted_time")
    val insertedTime: Int,

    @JsonProperty("is_bundled")
    val isBundled: Boolean,

    @JsonProperty("items")
    val items: List<MediaAttachmentDto>,

    @JsonProperty("message_request_id")
    val requestId: String?
)
