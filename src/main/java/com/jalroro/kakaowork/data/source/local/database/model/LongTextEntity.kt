/*
 * Describes a stored long-text file by type, id, name, size and URL, plus an access key, mapped to
 * JSON through Jackson.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only secretVersion has a default, 1; every other field is required.
 */
data class LongTextEntity(
    @JsonProperty(value = "type")
    val type: String,
    @JsonProperty(value = "id")
    val id: Long,
    @JsonProperty(value = "fileName")
    val fileName: String,
    @JsonProperty(value = "fileSize")
    val fileSize: Long,
    @JsonProperty(value = "fileUrl")
    val fileUrl: String,
    @JsonProperty(value = "secret_version")
    val secretVersion: Int = 1,
    @JsonProperty(value = "access_key")
    val accessKey: String
)
