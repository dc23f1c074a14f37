/*
 * Jackson-mapped response nested three levels deep: a top item with an id and a name holds
 * categories, and each category holds recommendations pairing an id with a message string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class KasperRecommendResp(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,

    @JsonProperty("categories")
    val categories: List<Category>,
) {
    data class Category(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("recommendations")
        val recommendations: List<Recommendation>,
    )

    data class Recommendation(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("message")
        val message: String,
    )
}
