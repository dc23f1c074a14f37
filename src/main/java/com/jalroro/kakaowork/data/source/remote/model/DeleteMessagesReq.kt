/*
 * Request body listing message ids to delete, sent under JSON key message_ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeleteMessagesReq(
    @JsonProperty("message_ids")
    val messageIds: List<Long>
)
