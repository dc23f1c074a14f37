/*
 * Error payload whose JSON "response" object maps to an RTErrorBody.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RTErrorResp(@JsonProperty("response") val body: RTErrorBody) : RTPayload
