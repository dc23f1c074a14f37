/*
 * Jackson-mapped update notice flag, with updatedAt kept as raw text.
 */
package com.jalroro.kakaowork.data.source.remote.model.setting

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateInfo(
    @JsonProperty("exposure")
    val exposure: Boolean,

    @JsonProperty("updated_at")
    val updatedAt: String
)
