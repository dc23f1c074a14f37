/*
 * Maps a file's type, name and size from snake_case JSON keys for Jackson decoding.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FileMetaDto(
    @JsonProperty("file_type") val fileType: String,
    @JsonProperty("file_name") val fileName: String,
    @JsonProperty("file_size") val fileSize: Long,
)
