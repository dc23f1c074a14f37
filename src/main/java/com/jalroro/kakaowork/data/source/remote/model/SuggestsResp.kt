/*
 * Search suggestion response: the queried keyword and its matching SearchObjDto items.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuggestsResp(
    @JsonProperty("keyword")
    val keyword: String,
    @JsonProperty("items")
    val items: List<SearchObjDto>,
)
