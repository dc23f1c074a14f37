/*
 * Pairs one search result with its count and highlight hints.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

data class SearchItemEntry(
    val count: Int,
    val item: SearchItem,
    val highlightDtos: List<HighlightDto>,
)
