/*
 * Scrolls listState back to its first item each time a value is collected; the collected value
 * itself is ignored.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

private class BotListScrollCollector<T : Unit>(
    private val listState: LazyListState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        listState.scrollToItem(index = 0)
    }
}
