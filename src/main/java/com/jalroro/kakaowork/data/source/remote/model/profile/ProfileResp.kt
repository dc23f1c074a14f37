/*
 * Profile response that pairs a nullable friend status string with a required ProfileDto.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileResp(
    @JsonProperty("friend_status") val friendStatus: String?,
    @JsonProperty("profile") val profile: ProfileDto
)
