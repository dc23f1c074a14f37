/*
 * Viewer type plus two flags, which say whether to show a title and a URL.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WhiteListDto(
  @JsonProperty("viewer_type")
  val viewType: String,
  @JsonProperty("display_title")
  val displayTitle: Boolean,
  @JsonProperty("display_url")
  val displayUrl: Boolean
)
