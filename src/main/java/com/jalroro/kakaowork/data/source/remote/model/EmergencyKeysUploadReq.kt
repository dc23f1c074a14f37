/*
 * Upload body that sends user space secret responses under emergency_keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeysUploadReq(
    @JsonProperty("emergency_keys")
    val emergencyKeys: List<UserSpaceSecretResp>
)
