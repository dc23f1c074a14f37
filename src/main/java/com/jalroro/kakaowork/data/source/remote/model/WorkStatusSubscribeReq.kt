/*
 * RTPayload asking for work status of the listed users, sending the overwrite flag alongside them.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusSubscribeReq(
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JsonProperty("user_ids") val userIds: List<Long>,
    @JsonProperty("overwrite") val overwrite: Boolean,
) : RTPayload
