/*
 * Pairs a user id with a space id, using JSON keys identical to the property names.
 */
package com.jalroro.kakaowork.data.source.remote.model.task

import com.fasterxml.jackson.annotation.JsonProperty

data class SelectedUser(
    @JsonProperty("userId") val userId: Long,
    @JsonProperty("spaceId") val spaceId: Long
)
