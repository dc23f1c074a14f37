/*
 * Request body holding only a message id, serialized by Jackson as "message_id".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageIdReq(
    @JsonProperty("message_id")
    val messageId: Long
)
