/*
 * Describes an organizer by display name, nullable email and user id, mapped from snake_case JSON
 * keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Organizer(
    @JsonProperty("display_name") val displayName: String,
    @JsonProperty("email") val email: String?,
    @JsonProperty("kakaowork_user_id") val kakaoworkUserId: Long,
)
