/*
 * Fills a lazy list from a LazyPagingItems source, adding one row per current item and drawing
 * each row with a PickerColumnItem that shares this state, event and color.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Fills the picker's lazy column with one row per paged item. */
class PickerScreenKtExternalSyntheticLambda6(
    val lazyPagingItems: LazyPagingItems<*>,
    val state: PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val color: Long,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // The count is read once per invoke, so with zero items no rows are added.
        val itemCount = lazyPagingItems.itemCount
        // items passes each index from 0 to itemCount minus 1 to a tracked composable built around
        // PickerColumnItem.
        lazyListScope.items(
            itemCount,
            itemContent = composableLambdaInstance(
                -1852071596, true, PickerColumnItem(lazyPagingItems, state, event, color)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
