/*
 * Request body that sends a push token under the JSON key push_token.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateTokenReq(
    @param:JsonProperty("push_token") val token: String,
)
