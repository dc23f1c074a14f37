/*
 * Emoji reaction tally where is_reacted must be a non-null Boolean, unlike RawReactionCount.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReactionCount(
    @JsonProperty("emoji") val emoji: String,
    @JsonProperty("count") val count: Int,
    @JsonProperty("is_reacted") val isReacted: Boolean
)
