/*
 * Holds the avatar URL from the JSON avatar_url field, possibly null.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileUrlResp(
    @JsonProperty("avatar_url")
    val avatarUrl: String?
)
