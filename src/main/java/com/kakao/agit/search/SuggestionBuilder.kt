package com.kakao.agit.search

import io.reactivex.Observable

/** Builds the suggestion rows that the search view shows for what is typed. */
interface SuggestionBuilder {
    fun getSearchSuggestions(query: String): Observable<List<SuggestionItem>>

    fun clearSuggestionItems()

    fun deleteSuggestion(item: SuggestionItem)
}
