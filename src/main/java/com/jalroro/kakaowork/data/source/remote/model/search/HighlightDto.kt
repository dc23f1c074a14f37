/*
 * Jackson model pairing a highlight hint with the keywords to mark.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class HighlightDto(
    @JsonProperty("hint") val hint: HighlightHint,
    @JsonProperty("keywords") val keywords: List<String>
) {
    companion object {
        /**
         * Makes the raw query the only keyword, hinted as TEXT.
         */
        fun create(query: String) = HighlightDto(
            hint = HighlightHint.TEXT,
            keywords = listOf(query)
        )
    }
}
