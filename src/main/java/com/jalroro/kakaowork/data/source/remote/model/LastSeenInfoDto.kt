/*
 * Pairs a user id with a nullable message id, read from snake_case JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LastSeenInfoDto(
    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("message_id")
    val messageId: Long?,
)
