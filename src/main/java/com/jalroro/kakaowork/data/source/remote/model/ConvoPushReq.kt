/*
 * Request body with one required allow_push boolean.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvoPushReq(
    @JsonProperty("allow_push") val allowPush: Boolean
)
