/*
 * Carries two nullable retention periods that Jackson reads from the JSON keys retention_period
 * and retention_max_period.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed

import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationFeed(
    @JsonProperty("retention_period")
    val retentionPeriod: Long?,
    @JsonProperty("retention_max_period")
    val maxRetentionPeriod: Long?
)
