/*
 * Holds the viewer type string and flags for whether to show the title and the URL.
 */
package com.jalroro.kakaowork.data.source.remote.model.web

import com.fasterxml.jackson.annotation.JsonProperty

data class ViewTypeMetaDto(
    @JsonProperty("viewer_type")
    val viewType: String,
    @JsonProperty("display_title")
    val displayTitle: Boolean,
    @JsonProperty("display_url")
    val displayUrl: Boolean,
)
