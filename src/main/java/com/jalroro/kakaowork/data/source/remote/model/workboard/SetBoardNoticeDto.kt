/*
 * Carries only the id of the post to set as notice, serialized by Jackson as post_id.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class SetBoardNoticeDto(
    @JsonProperty("post_id")
    val postId: Long
)
