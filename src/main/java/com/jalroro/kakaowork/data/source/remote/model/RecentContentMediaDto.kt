/*
 * Models one recent media item tied to its message, with a type string, bundle flag, URL, optional
 * duration and rotation, and an optional nested thumbnail.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RecentContent

/**
 * thumbnail has this same type, so a thumbnail may nest another; defaults match
 * RecentContentFileDto, with versions 1, insertedTime 0, and requestId required though nullable.
 */
data class RecentContentMediaDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("message_id")
    val messageId: Long,
    @JsonProperty("url")
    val url: String,
    @JsonProperty("is_bundled")
    val is_bundled: Boolean,
    @JsonProperty("type")
    val type: String,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("message_request_id")
    val requestId: String?,
    @JsonProperty("duration")
    val duration: Int? = null,
    @JsonProperty("rotation")
    val rotation: Int? = null,
    @JsonProperty("thumbnail")
    val thumbnail: RecentContentMediaDto? = null,
    @JsonProperty("inserted_time")
    val insertedTime: Long = 0L,
    @JsonProperty("version")
    val version: Int = 1
) : RecentContent
