/*
 * Wraps the ProfileDto that is read from a response's profile JSON key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileResp(
    @JsonProperty("profile")
    val profile: ProfileDto
)
