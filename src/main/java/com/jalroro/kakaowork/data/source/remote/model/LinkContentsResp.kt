/*
 * Jackson response wrapper whose links array maps to a list of LinkDto entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkContentsResp(
    @JsonProperty("links")
    val links: List<LinkDto>
)
