/*
 * Jackson maps the "user_ids" JSON array into a list of Long ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AbsentUserIdResp(
    @JsonProperty("user_ids") val userIds: List<Long>
)
