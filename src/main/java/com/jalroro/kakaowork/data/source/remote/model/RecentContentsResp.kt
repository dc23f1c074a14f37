/*
 * Jackson-mapped response holding one object under the JSON key recent_contents.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RecentContentsResp(
    @JsonProperty("recent_contents") val recentContents: RecentContentDto
)
