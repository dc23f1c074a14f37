/*
 * Jackson-mapped task update body in which every field is optional: text, due time and user ids
 * default to null, and resetDueTime defaults to false.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskUpdateReq(
    @JsonProperty("text")
    val text: String? = null,
    @JsonProperty("due_time")
    val dueTime: Int? = null,
    @JsonProperty("user_ids")
    val userIds: String? = null,
    @JsonProperty("reset_due_time")
    val resetDueTime: Boolean = false,
)
