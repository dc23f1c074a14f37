/*
 * Jackson-mapped response carrying a list of strings under the key keywords.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class RecentKeywordResp(
    @JsonProperty("keywords") val keywords: List<String>
)
