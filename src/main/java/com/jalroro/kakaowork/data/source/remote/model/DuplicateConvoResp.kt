/*
 * Jackson-mapped response with the conversation ids read from conversation_ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DuplicateConvoResp (
    @JsonProperty("conversation_ids")
    val convoIds: List<Long>
)
