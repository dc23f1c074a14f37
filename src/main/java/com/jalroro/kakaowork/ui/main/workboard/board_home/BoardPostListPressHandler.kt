/*
 * Handles a press on the post list by cancelling every coroutine running in scope, such as a fling
 * animation launched there.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

internal class BoardPostListPressHandler(
    private val scope: CoroutineScope,
) {
    suspend operator fun PressGestureScope.invoke(offset: Offset) {
        scope.coroutineContext.cancelChildren() // fling cancel
    }
}
