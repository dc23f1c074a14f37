/*
 * Response listing deleted message ids; the JSON key deleted_time maps to deletedAt, held as an
 * Int.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeletedMessagesResp(
    @JsonProperty("message_ids")
    val messageIds: List<Long>,
    @JsonProperty("deleted_time")
    val deletedAt: Int
)
