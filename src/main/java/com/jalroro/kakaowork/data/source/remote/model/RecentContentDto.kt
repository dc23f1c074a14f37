/*
 * Groups recent media and file entries; both lists default to empty when not passed.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RecentContentDto(
    @JsonProperty("media")
    val media: List<RecentContentMediaDto> = listOf(),
    @JsonProperty("files")
    val files: List<RecentContentFileDto> = listOf()
)
