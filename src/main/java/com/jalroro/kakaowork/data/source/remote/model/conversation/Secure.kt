/*
 * Holds two nullable retention values that Jackson reads from the retention_period and
 * retention_max_period JSON fields.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import com.fasterxml.jackson.annotation.JsonProperty

data class Secure(
    @JsonProperty("retention_period")
    val retentionPeriod: Long?,
    @JsonProperty("retention_max_period")
    val retentionMaxPeriod: Long?
)
