/*
 * Maps an invitation's id, URL, invitation code and expiry time from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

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
) {
    companion object {
        /**
         * Shared constant with blank strings and zero expiry, so a value exists without invitation
         * data.
         */
        val EMPTY = LinkInvitationDto("", "", "", 0)
    }
}
