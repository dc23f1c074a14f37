/*
 * Decodes a feed-updated flag together with the last update time, which may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedUpdatedBadgeDto(
    @param:JsonProperty("feed_updated")
    val feedUpdated: Boolean,

    @param:JsonProperty("feed_last_updated_at")
    val feedLastUpdatedAt: Long?,
)
