/*
 * Maps JSON for one board notice: its post id, its title and a read flag that may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class BoardNoticeTitleDto(
    @JsonProperty("post_id") val postId: Long,
    @JsonProperty("title") val title: String,
    @JsonProperty("has_read") val hasRead: Boolean?
)
