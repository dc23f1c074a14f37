/*
 * Holds the list of conversation ids under "conversation_ids".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvoIdListResp(
    @JsonProperty("conversation_ids") val convoIds: List<Long>
)
