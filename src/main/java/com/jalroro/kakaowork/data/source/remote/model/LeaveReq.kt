/*
 * Jackson-mapped request body for leaving, whose send_feed_message flag defaults to null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LeaveReq (
    @JsonProperty("send_feed_message")
    val sendFeedMessage: Boolean? = null
)
