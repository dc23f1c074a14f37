/*
 * Real-time payload giving a message id together with that message's updated reaction counts.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageReactionCountsUpdatedRecv(
    @JsonProperty("message_id") val messageId: Long,
    @JsonProperty("reaction_counts") val reactionCounts: List<RawReactionCount>
) : RTPayload
