/*
 * Generic page of results, where contents holds the items and the nullable cursor and totalCount
 * come with each page.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class Paged<PAGEABLE>(
    @JsonProperty("contents") val contents: List<PAGEABLE>,
    @JsonProperty("cursor") val cursor: String?,
    @JsonProperty("total_count") val totalCount: Long?,
)
