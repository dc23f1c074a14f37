package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope

// Orders scope values by their position in the current search order.
class SearchOrderComparison(private val model: SearchResultViewModel) : Function2<String, String, Int> {
    override fun invoke(o1: String, o2: String): Int {
        val order = if (model.fromConvoList) SearchScope.searchOrderForConvo else SearchScope.searchOrder
        // A value missing from the order gets index -1, so it sorts before every listed scope.
        return order.map { it.value }.indexOf(o1).compareTo(order.map { it.value }.indexOf(o2))
    }
}
