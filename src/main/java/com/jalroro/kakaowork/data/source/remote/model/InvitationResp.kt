/*
 * Wraps the user invitation link that is read from "user_invitation_link".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InvitationResp(
    @JsonProperty("user_invitation_link")
    val invitation: LinkInvitationDto
)
