/*
 * Jackson-mapped response holding a single spkb string field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SpkbResp(
    @JsonProperty("spkb")
    val spkb: String,
)
