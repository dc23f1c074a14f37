/*
 * Jackson-mapped response whose status field is read directly into an E3Level value rather than
 * kept as a string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

data class E3StatusResp (
    @JsonProperty("status")
    val status: E3Level
)
