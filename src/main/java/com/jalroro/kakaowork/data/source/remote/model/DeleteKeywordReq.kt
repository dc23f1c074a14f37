/*
 * Request body naming the keywords to delete, sent under JSON key keywords.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeleteKeywordReq(
    @JsonProperty("keywords")
    val keywords: List<String>
)
