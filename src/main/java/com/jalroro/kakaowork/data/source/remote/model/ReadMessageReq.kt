/*
 * Request body that names the single message being read, by its message_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReadMessageReq(
    @JsonProperty("message_id")
    val messageId: Long
): RTPayload
