/*
 * Wraps the count read from the "new_count" JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationNewCountDto(
    @JsonProperty("new_count")
    val count: Long,
)
