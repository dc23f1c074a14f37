/*
 * Sends the single string in `type` under the "user_ids" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageForwardToUserReq(
    @JsonProperty("user_ids")
    val type: String
)
