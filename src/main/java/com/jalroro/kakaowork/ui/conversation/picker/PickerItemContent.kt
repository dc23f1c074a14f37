/*
 * Renders one row of a lazy picker list by looking up the item at the given index and drawing user
 * items through SelectedUserItem with the shared event handler.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem

class PickerItemContent(private val items: List<Pick>, private val event: CreateConvoPickerEvent) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of items throws, so the caller's item count must match this list.
        when (val item = items[index]) {
            is UserPickerItem -> SelectedUserItem(item, event)
        }
    }
}
