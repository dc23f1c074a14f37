/*
 * Jackson request body holding user ids as one string plus lists of user and space conversation
 * secrets under snake_case keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InviteConvoReq(
        @JsonProperty("user_ids") val userIds: String,
        @JsonProperty("user_conversation_secrets") val userSecret: List<UserConvoSecretReq>,
        @JsonProperty("space_conversation_secrets") val spaceSecrets: List<SpaceConvoSecretReq>
)
