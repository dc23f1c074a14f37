/*
 * Maps one file entry from snake_case JSON keys onto Kotlin properties for Jackson decoding.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FileDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("message_id") val messageId: Long,
    @JsonProperty("inserted_time") val insertedTime: Int,
    @JsonProperty("size") val size: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("url") val url: String,
    @JsonProperty("message_request_id") val requestId: String?,
    @JsonProperty("secret_version") val secretVersion: Int = 1,
)
