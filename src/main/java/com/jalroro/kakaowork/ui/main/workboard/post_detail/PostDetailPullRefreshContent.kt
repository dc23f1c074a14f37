/*
 * Wraps the post detail screen in pull-to-refresh. A pull puts the refresh state into refreshing,
 * which starts an effect that waits, reloads through the activity's view model and ends the
 * refresh. The screen gets the view model's current UI state and sends each of its events to the
 * activity.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.autoDeletePullRefreshState
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostDetailPullRefreshContent(
    activity: PostDetailActivity
) {
    // Every composable inside can read this page name through LocalPageView.
    CompositionLocalProvider(LocalPageView provides "글 상세 화면 조회") {
        val viewModel = activity.viewModel
        val pullRefreshState = autoDeletePullRefreshState()
        if (pullRefreshState.isRefreshing) {
            // The effect is keyed on a constant, so it runs once per refresh. endRefresh clears
            // isRefreshing, which removes the effect, and the next pull starts a new one.
            LaunchedEffect(true) {
                // The reload starts only after this 500 ms wait, so the indicator stays up for at
                // least that long.
                delay(500)
                // A null focus id means PostDetailScreen leaves the list's scroll position as it
                // is after the reload.
                viewModel.refresh(focusCommentId = null)
                pullRefreshState.endRefresh()
            }
        }

        // Without this connection, pull gestures from the content never reach the refresh state.
        Box(
            modifier = Modifier.nestedScroll(pullRefreshState.nestedScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            val uiState = viewModel.uiState.value
            // The event lambda is remembered per activity, so recompositions pass PostDetailScreen
            // the same instance.
            PostDetailScreen(
                state = uiState,
                event = remember(activity) {
                    { event ->
                        activity.onEvent(event)
                    }
                }
            )

            // It is declared after the screen inside the Box, so it is drawn on top of the
            // content.
            PullToRefreshContainer(
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = colorResource(R.color.white)
            )
        }
    }
}
