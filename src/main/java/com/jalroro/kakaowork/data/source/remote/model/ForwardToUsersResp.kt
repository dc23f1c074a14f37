/*
 * Jackson response model whose conversations list holds ConversationDto entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ForwardToUsersResp(
    @JsonProperty("conversations") val conversations: List<ConversationDto>,
)
