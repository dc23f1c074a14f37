/*
 * RTPayload carrying only a user_ids list, without the subscribe request's overwrite flag.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusUnSubscribeReq(
    @JsonProperty("user_ids") val userIds: List<Long>,
) : RTPayload
