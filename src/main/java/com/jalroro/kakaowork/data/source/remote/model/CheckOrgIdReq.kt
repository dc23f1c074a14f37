/*
 * Sends the id property under the JSON key url, not id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckOrgIdReq(
    @JsonProperty("url")
    val id: String
)
