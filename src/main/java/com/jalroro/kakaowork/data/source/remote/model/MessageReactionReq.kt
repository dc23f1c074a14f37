/*
 * Request body that carries only the reaction type, sent under the key "type".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageReactionReq(
    @JsonProperty("type") val type: String
)
