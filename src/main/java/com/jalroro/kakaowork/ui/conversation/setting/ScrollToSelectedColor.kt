/*
 * Scrolls the color list to the selected background color only while firstSelected is true, then
 * clears the flag so later calls do nothing.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

suspend fun scrollToSelectedColor(
    listState: LazyListState,
    state: MakeConversationProfileViewModel.EditState,
    firstSelected: MutableState<Boolean>
) {
    if (firstSelected.value) {
        val index = state.bgColorList.indexOf(state.selectedBgColor)
        listState.scrollToItem(index)
        firstSelected.value = false
    }
}
