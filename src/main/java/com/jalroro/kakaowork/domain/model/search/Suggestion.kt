/*
 * Holds suggested users and conversations, both defaulting to empty lists.
 */
package com.jalroro.kakaowork.domain.model.search

data class Suggestion(
    val users: List<SearchItem> = emptyList(),
    val convos: List<SearchItem> = emptyList()
)
