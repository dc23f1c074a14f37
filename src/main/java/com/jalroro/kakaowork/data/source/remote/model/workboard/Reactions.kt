/*
 * Holds the ids of users who liked or disliked an item. The counts are the list sizes, fixed when
 * the object is constructed.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class Reactions(
    @JsonProperty("like")
    val like: List<Long>,
    @JsonProperty("dislike")
    val dislike: List<Long>
) {
    val likeCount = like.size
    val dislikeCount = dislike.size
}
