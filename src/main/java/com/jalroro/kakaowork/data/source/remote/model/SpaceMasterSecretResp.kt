/*
 * Wraps the secret string read from the space_master_secret JSON key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SpaceMasterSecretResp(
    @JsonProperty("space_master_secret") val spaceMasterSecret: String
)
