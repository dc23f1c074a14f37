/*
 * Shows the board list screen in Compose and turns each BoardListEvent from BoardListScreen into a
 * view-model state change or a navigation. The view model's query and tab flows are collected with
 * lifecycle awareness, so writing to their backing flows recomposes the screen. The bottom sheet
 * for picking a board type is driven by a saveable open flag. The flag is set when the plus button
 * is clicked and grid boards are allowed, and it is cleared only after the sheet's hide animation
 * ends. onResume calls refresh, so the list reloads whenever the screen returns to the foreground,
 * for example after a board is created.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardListActivity : Hilt_BoardListActivity() {

    /**
     * The view model is scoped to this activity through viewModels, so it outlives configuration
     * changes.
     */
    val viewModel by viewModels<BoardListViewModel>()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page view is logged in onCreate, so it fires when the activity is created, not on
        // every resume.
        Analytics.tiaraTracker.trackPage("워크보드_보드 목록").track()

        enableEdgeToEdge()
        setContent {
            KwTheme {
                val query by viewModel.query.collectAsStateWithLifecycle()
                val tabType by viewModel.tabType.collectAsStateWithLifecycle()
                val foldingMap = viewModel.foldingMap
                // With skipPartiallyExpanded set, the sheet opens straight to full height and has
                // no half-expanded stop.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // rememberSaveable keeps the sheet open across activity recreation.
                var openBottomSheet by rememberSaveable { mutableStateOf(false) }
                val coroutineScope = rememberCoroutineScope()
                // Back is intercepted only while the sheet is visible, and then it just hides the
                // sheet. Otherwise the default back handling applies.
                BackHandler(enabled = sheetState.isVisible) {
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        // The completion block runs whether hide finished or was cancelled.
                        // Checking isVisible means the flag is cleared only when the sheet is
                        // actually gone.
                        if (!sheetState.isVisible) {
                            openBottomSheet = false
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .background(Color.Transparent, RectangleShape),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BoardListScreen(
                        state = viewModel.uiState.value,
                        foldingMap = foldingMap,
                        query = query,
                        type = tabType,
                        showBottomSheet = openBottomSheet,
                        onDismissRequest = { openBottomSheet = false },
                        sheetState = sheetState,
                    ) { event ->
                        when (event) {
                            BoardListEvent.Back -> {
                                onBackPressed()
                            }
                            BoardListEvent.ClickPlus -> {
                                // If grid boards are allowed, the sheet opens so the user can
                                // choose a board type. Otherwise a Normal board is created
                                // straight away without asking.
                                if (viewModel.canUseGridBoard.value) {
                                    coroutineScope.launch {
                                        openBottomSheet = true
                                    }
                                } else {
                                    startActivity(
                                        BoardManageActivity.getIntentForCreate(
                                            this@BoardListActivity, CreatedBoardType.Normal,
                                        ),
                                    )
                                }
                            }
                            is BoardListEvent.ChangeTab -> {
                                // This writes the view model's backing flow directly. The tabType
                                // state collected above picks up the new value and recomposes.
                                viewModel._tabType.update { event.type }
                            }
                            is BoardListEvent.ClickBoard -> {
                                this@BoardListActivity.startActivity(
                                    BoardHomeActivity.getIntent(this@BoardListActivity, event.boardId),
                                )
                            }
                            is BoardListEvent.Query -> {
                                viewModel._query.value = event.query
                            }
                            is BoardListEvent.ChangeFolding -> {
                                // The in-memory fold state changes first so the UI updates at
                                // once. The repository call then persists the choice per category.
                                viewModel.foldingMap[event.category] = event.isFold
                                viewModel.workboardRepository.updateFoldingCategories(
                                    category = event.category,
                                    isFolded = event.isFold,
                                )
                            }
                            is BoardListEvent.CreateBoard -> {
                                // The sheet is hidden the same way as in the back handler. The
                                // manage screen is started without waiting for the hide animation
                                // to finish.
                                coroutineScope.launch {
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    if (!sheetState.isVisible) {
                                        openBottomSheet = false
                                    }
                                }
                                // Both board types log the same category and action, so the
                                // analytics event does not record which type was chosen.
                                when (event.createdBoardType) {
                                    CreatedBoardType.Normal -> {
                                        Analytics.event("워크보드_보드 목록", "보드 생성 버튼 클릭", null)
                                    }
                                    CreatedBoardType.Grid -> {
                                        Analytics.event("워크보드_보드 목록", "보드 생성 버튼 클릭", null)
                                    }
                                }
                                startActivity(
                                    BoardManageActivity.getIntentForCreate(
                                        context = this@BoardListActivity,
                                        createdBoardType = event.createdBoardType,
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        viewModel.refresh()
    }
}
