/*
 * Response holding one allow_push flag, read into allowPush.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvoPrefResp(
    @JsonProperty("allow_push") val allowPush: Boolean
)
