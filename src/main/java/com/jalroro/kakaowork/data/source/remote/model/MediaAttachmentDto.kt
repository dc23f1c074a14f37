package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 미디어 첨부 구조.
 */
data class MediaAttachmentDto(
    // 미디어 아이디
    @JsonProperty("id")
    val id: Long,

    @JsonProperty("height")
    val height: Int,

    @JsonProperty("width")
    val width: Int,

    @JsonProperty("original")
    val original: String,

    @JsonProperty("size")
    val size: Long,

    // 미디어 파일 이름
    @JsonProperty("name")
    val name: String,

    @JsonProperty("type")
    val type: String,

    @JsonProperty("duration")
    val duration: Int? = null,

    @JsonProperty("rotation")
    val rotation: Int? = null,

    @JsonProperty("thumbnail")
    val thumbnail: MediaAttachmentDto? = null,

    @JsonProperty("secret_version")
    val secretVersion: Int = 1,

    @JsonProperty("version")
    val version: Int = 1
)
