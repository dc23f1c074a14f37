/*
 * Holds an invitation link's id, URL and code, and its expiry.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkInvitationDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("url")
    val url: String,

    @JsonProperty("invitation_code")
    val invitationCode: String,

    @JsonProperty("expired_time")
    val expireTime: Int
)
