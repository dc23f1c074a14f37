/*
 * Models one file listed as recent content, linking it to its message and request ids, with its
 * name, size, URL and version fields.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RecentContent

/**
 * secretVersion and version default to 1 and insertedTime to 0, but requestId is nullable with no
 * default, so Kotlin callers must always pass it.
 */
data class RecentContentFileDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("message_id")
    val messageId: Long,
    @JsonProperty("size")
    val size: Int,
    @JsonProperty("url")
    val url: String,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("message_request_id")
    val requestId: String?,
    @JsonProperty("inserted_time")
    val insertedTime: Long = 0L,
    @JsonProperty("version")
    val version: Int = 1
) : RecentContent
