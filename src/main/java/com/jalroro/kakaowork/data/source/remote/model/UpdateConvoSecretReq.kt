/*
 * Request body that updates conversation secrets, sending the space-level and user-level secret
 * lists as two separate JSON arrays.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateConvoSecretReq(
    @param:JsonProperty("space_conversation_secrets")
    val spaceConvoSecrets: List<SpaceConvoSecretReq>,
    @param:JsonProperty("user_conversation_secrets")
    val userConvoSecrets: List<UserConvoSecretReq>,
)
