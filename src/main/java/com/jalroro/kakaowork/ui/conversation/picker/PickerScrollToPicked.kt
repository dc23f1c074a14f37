/*
 * Scrolls the list to the index equal to the number of picked entries.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.lazy.LazyListState
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

suspend fun LazyListState.scrollToPickedEnd(
    state: PickerViewModel.PickerState
) = scrollToItem(state.pickedList.size)
