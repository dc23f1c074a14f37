/*
 * Request body that wraps a list of secrets under user_conversation_secrets.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateUserConvoSecretsReq(
    @JsonProperty("user_conversation_secrets")
    val userConvoSecrets: List<UserConvoSecretReq>
)
