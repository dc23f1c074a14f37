/*
 * Post summary inside a notification, with an id, a nullable parent_id and the text content.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationPostDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("parent_id") val parentId: Long?,
    @JsonProperty("content") val content: String,
)
