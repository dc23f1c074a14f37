/*
 * Request body holding a single url field, serialized as "url".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckOrgUrlReq(
    @JsonProperty("url") val url: String
)
