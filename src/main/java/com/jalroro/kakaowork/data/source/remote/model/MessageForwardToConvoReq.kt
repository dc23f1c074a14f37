/*
 * Sends the single string in `type` under the "conversation_ids" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageForwardToConvoReq(
    @JsonProperty("conversation_ids")
    val type: String
)
