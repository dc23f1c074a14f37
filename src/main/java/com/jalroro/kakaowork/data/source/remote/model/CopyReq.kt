/*
 * Request body giving a source conversation id and an access key for a copy.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CopyReq(
    @JsonProperty("source_conversation_id") val sourceConversationId: Long,
    @JsonProperty("access_key") val accessKey: String
)
