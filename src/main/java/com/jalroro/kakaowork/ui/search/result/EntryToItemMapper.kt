/*
 * Maps each raw search entry to a display item by the runtime type of its payload. Boards and
 * posts keep the entry's count and highlights, and any other payload goes through toSearchItem
 * with only the highlights.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.ui.search.item.SearchBoardItem
import com.jalroro.kakaowork.ui.search.item.SearchPostItem
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.ui.search.item.toSearchItem

internal class EntryToItemMapper : suspend (SearchItemEntry) -> SearchResultItem {
    /**
     * Runs between the two separator passes in SearchScopeCollector, so HeaderInserter sees these
     * item types. Every post item starts with isLast false, and the count is dropped for payloads
     * that are neither BoardDto nor PostDto.
     */
    override suspend fun invoke(p1: SearchItemEntry) =
        when (val item = p1.item) {
            is BoardDto -> SearchBoardItem(
                board = item,
                count = p1.count,
                highlightDtos = p1.highlightDtos
            )
            is PostDto -> SearchPostItem(
                post = item,
                count = p1.count,
                highlightDtos = p1.highlightDtos,
                isLast = false
            )
            else -> item.toSearchItem(highlightDtos = p1.highlightDtos)
        }
}
