/*
 * RTPayload with an encrypted space master secret, a request id and the acting user id, which is
 * serialized as actor_user_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EncryptedSpaceMasterSecretReq(
    @JsonProperty("actor_user_id")
    val userId: Long,
    @JsonProperty("encrypted_space_master_secret")
    val encryptedSpaceMasterSecret: String,
    @JsonProperty("request_id")
    val requestId: Long,
) : RTPayload
