/*
 * Marks the bottom sheet as open by writing true to the shared MutableState, which triggers
 * recomposition of its readers.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ShowBottomSheetSecond(
    private val openBottomSheetState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        openBottomSheetState.value = true
    }
}
