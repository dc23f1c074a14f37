/*
 * RTPayload that carries one message id, serialized under the key message_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReadReq(
    @JsonProperty("message_id")
    val messageId: Long
) : RTPayload
