/*
 * Jackson maps one post's post_id and its reactions object onto this pair.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class PostReactionsDto(
    @JsonProperty("post_id")
    val postId: Long,
    @JsonProperty("reactions")
    val reactions: Reactions
)
