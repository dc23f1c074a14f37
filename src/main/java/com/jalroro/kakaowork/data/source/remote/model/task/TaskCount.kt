/*
 * Holds five task counters that Jackson binds to camelCase JSON keys identical to the Kotlin
 * property names.
 */
package com.jalroro.kakaowork.data.source.remote.model.task

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskCount(
    @JsonProperty("newCount") val newCount: Int,
    @JsonProperty("todayCount") val todayCount: Int,
    @JsonProperty("myCount") val myCount: Int,
    @JsonProperty("receivedCount") val receivedCount: Int,
    @JsonProperty("sendCount") val sendCount: Int
)
