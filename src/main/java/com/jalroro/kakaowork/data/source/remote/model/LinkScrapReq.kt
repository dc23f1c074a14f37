/*
 * Jackson request body holding a url, a spaceId sent under the origin key, and a lang that
 * defaults to null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkScrapReq(
    @JsonProperty("url")
    val url: String,
    @JsonProperty("origin")
    val spaceId: Long,
    @JsonProperty("lang")
    val lang: String? = null
)
