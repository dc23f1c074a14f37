/*
 * Adds one lazy item for each board in a plain list, and each item is drawn by
 * SearchResultItemContent.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.lazy.LazyListScope
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

class SearchResultItemsBuilder(
    private val list: List<BoardDto>,
    private val onClick: (Long) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        // With key null, items are identified by their position, and every content type resolves
        // to null through SearchResultDefaultContentType.
        builder.items(
            count = list.size,
            key = null,
            contentType = list.let { SearchResultContentTypeByIndex(it, SearchResultDefaultContentType) },
            itemContent = SearchResultItemContent(
                list,
                onClick
            )
        )
    }
}
