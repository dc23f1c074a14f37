/*
 * Asks the repository how many board items match a query under the current filter, then emits that
 * count into a flow collector. The view model supplies both the repository and the foreground
 * account id. Only the first user pick and the first board are sent, and the order flag becomes
 * "relevant" or "recent".
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick
import kotlinx.coroutines.flow.FlowCollector

class BoardItemCountCollector(private val model: SearchResultViewModel) {
    // Emits the board item count for the query, or null when the request fails.
    suspend fun collect(collector: FlowCollector<Int?>, query: String, option: FilterOption) {
        runCatching {
            // An empty pick list gives an empty map, so the user argument is null. Any pick types
            // other than USER are grouped but never sent.
            val picks = option.picks.groupBy({ it.type }, { it.id })
            model.searchRepository.searchBoardItemCount(
                model.foregroundAccountId,
                query,
                picks[FilterPick.Type.USER]?.firstOrNull(),
                option.boards.firstOrNull()?.id,
                option.includeComment,
                if (option.isRelevantOrder) "relevant" else "recent"
            )
        }.getOrNull().let { collector.emit(it) }
    }
}
