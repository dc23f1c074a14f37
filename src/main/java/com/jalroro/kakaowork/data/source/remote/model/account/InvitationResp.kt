/*
 * Unwraps a JSON response whose user_invitation_link object holds the invitation.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class InvitationResp(
    @JsonProperty("user_invitation_link")
    val invitation: LinkInvitationDto,
)
