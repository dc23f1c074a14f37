/*
 * RTPayload variant holding a single conversation_id, mapped from JSON by Jackson.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LeftForUserChRecv (
    @JsonProperty("conversation_id")
    val conversationId: Long
) : RTPayload
