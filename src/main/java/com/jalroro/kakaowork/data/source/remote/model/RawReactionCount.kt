/*
 * Emoji reaction tally as received; is_reacted may be null here, unlike ReactionCount.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RawReactionCount(
    @JsonProperty("emoji") val emoji: String,
    @JsonProperty("count") val count: Int,
    @JsonProperty("is_reacted") val isReacted: Boolean?
)
