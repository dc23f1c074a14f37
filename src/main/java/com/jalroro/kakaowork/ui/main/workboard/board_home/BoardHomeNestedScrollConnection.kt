/*
 * Keeps the toolbar in step with the post list during nested scrolling. Each pre-scroll checks
 * whether the list is at its very top, shifts toolbarState.scrollOffset by the gesture's vertical
 * delta and reports toolbarState.consumed as the part it takes. After a fling with leftover
 * positive velocity, it runs a decay animation in scope that keeps moving the offset.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class BoardHomeNestedScrollConnection(
    private val toolbarState: ToolbarState,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // True only when the first item shows with no offset: index 0 with offset 12 gives false.
        toolbarState.scrollTopLimitReached =
            listState.firstVisibleItemIndex == 0 &&
            listState.firstVisibleItemScrollOffset == 0

        // A y of -20 raises scrollOffset by 20, and a y of 20 lowers it by 20.
        toolbarState.scrollOffset -= available.y

        return Offset(0F, toolbarState.consumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (available.y > 0) { // 아래로 스크롤
            // The animation is launched rather than awaited, so the fling returns at once and
            // super reports Velocity.Zero, leaving no velocity for the parent.
            scope.launch {
                animateDecay(
                    initialValue = toolbarState.height + 0F,
                    initialVelocity = available.y,
                    animationSpec = FloatExponentialDecaySpec(),
                ) { value, _ -> // 최대한 빠르게 toolbar 펼치기
                    toolbarState.scrollTopLimitReached =
                        listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset == 0
                    // Moves the offset by the decay's distance from its start: height 100 and
                    // value 130 lower scrollOffset by 30.
                    toolbarState.scrollOffset -=
                        (value - (toolbarState.height + 0F))

                    if (toolbarState.scrollOffset == 0F) {
                        // Cancels every child of scope, this animation included. Only an exact 0F
                        // stops it here; otherwise the decay runs out on its own.
                        scope.coroutineContext.cancelChildren()
                        return@animateDecay
                    }
                }
            }
        }

        return super.onPostFling(consumed, available)
    }
}
