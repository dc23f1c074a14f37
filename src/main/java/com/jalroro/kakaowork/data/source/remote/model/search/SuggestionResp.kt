/*
 * Pairs the searched keyword with the suggestion items a response returns for it.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

internal data class SuggestionResp(
        @JsonProperty("keyword") val keyword: String,
        @JsonProperty("items") val items: List<SuggestObjDto>
)
