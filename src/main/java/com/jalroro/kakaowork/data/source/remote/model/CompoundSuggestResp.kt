/*
 * Suggestion response for a keyword, grouped into named collections that each carry their own list
 * of SearchObjDto items.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CompoundSuggestResp(
    @JsonProperty("keyword") val keyword: String,
    @JsonProperty("collections") val collections: List<Entry>
) {
    data class Entry(
        @JsonProperty("name") val name: String,
        @JsonProperty("items") val items: List<SearchObjDto>
    )
}
