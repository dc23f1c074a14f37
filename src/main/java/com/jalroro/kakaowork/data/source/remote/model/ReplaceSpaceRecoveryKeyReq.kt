/*
 * Request body whose spkb property is sent under the JSON key private_key_backup.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReplaceSpaceRecoveryKeyReq(
    @JsonProperty("private_key_backup") val spkb: String
)
