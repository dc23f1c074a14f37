/*
 * Login request body; Jackson writes password as pw and uuid as device_uuid.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SignInReq(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("pw")
    val password: String,
    @JsonProperty("device_uuid")
    val uuid: String
)
