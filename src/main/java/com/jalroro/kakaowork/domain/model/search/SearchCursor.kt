/*
 * Pairs a result count with a cursor string that may be null.
 */
package com.jalroro.kakaowork.domain.model.search

data class SearchCursor(
    val count: Int,
    val cursor: String?
)
