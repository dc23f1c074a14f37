/*
 * Maps a JSON suggestion response: the searched keyword plus named collections, each carrying its
 * own list of suggestion objects.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class CompoundSuggestionResp(
    @JsonProperty("keyword") val keyword: String,

    @JsonProperty("collections")
    val collections: List<Entry>
) {
    data class Entry(
        @JsonProperty("name") val name: String,
        @JsonProperty("items") val items: List<SuggestObjDto>
    )
}
