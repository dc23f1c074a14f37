/*
 * Renders a board's side drawer as a Compose screen and turns its actions into navigation,
 * analytics and dialogs. The screen is driven by the activity-scoped BoardHomeViewModel:
 * boardSideUiState flows into BoardSideScreen, and user actions come back as BoardSideUiEvent
 * values through onEvent. The side data is reloaded on every resume. An edit that returns through
 * the result launcher reloads both the board home and the side panel. Leaving a board needs
 * confirmation in a dialog, then asks the view model to leave and closes the drawer through the
 * host activity.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity
import com.jalroro.kakaowork.ui.main.workboard.components.startImageDetailActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.conversation.message.listener.ConvoSideListener
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardSideDrawerFragment : Hilt_BoardSideDrawerFragment() {
    /**
     * Scoped to the host activity, so this drawer and the board home screen share one view model
     * instance and its state.
     */
    private val viewModel: BoardHomeViewModel by activityViewModels()

    // Returning from board modification refreshes both the board home and the side panel.
    private val boardModifyLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            viewModel.refreshBoardHome()
            viewModel.refreshBoardSide()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        super.onCreateView(inflater, container, savedInstanceState).let {
            // The view from super is not used; the drawer's content is always this ComposeView.
            ComposeView(requireContext()).apply {
                setContent {
                    KwTheme {
                        // While the state is NotLoading nothing is drawn, so the drawer stays
                        // empty until a refresh yields Complete.
                        when (val uiState = viewModel.boardSideUiState.value) {
                            is BoardHomeViewModel.BoardSideUiState.NotLoading -> Unit
                            is BoardHomeViewModel.BoardSideUiState.Complete ->
                                BoardSideScreen(
                                    uiState = uiState,
                                    event = ::onEvent
                                )
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the side panel shows fresh data after any screen opened from it
        // closes, even those started without a result callback.
        viewModel.refreshBoardSide()
    }

    private fun closeDrawer() {
        // When the host activity does not implement ConvoSideListener, this does nothing and the
        // drawer stays open.
        if (requireActivity() is ConvoSideListener) {
            (requireActivity() as ConvoSideListener).closeSideDrawerLayout(false)
        }
    }

    private fun onEvent(event: BoardSideUiEvent) {
        // Only BoardSetting goes through the result launcher, so only a board edit triggers an
        // extra board home refresh. The other screens rely on the refresh in onResume.
        when (event) {
            is BoardSideUiEvent.BoardSetting -> {
                Analytics.event("워크보드_보드상세_사이드바", "보드 수정 클릭", null)
                // A board id opens the manage screen to modify that board rather than create one.
                boardModifyLauncher.launch(
                    Intent(requireActivity(), BoardManageActivity::class.java)
                        .putExtra("board_id", event.boardDetail.id)
                )
            }

            is BoardSideUiEvent.BoardUsers -> startActivity(
                Intent(requireActivity(), BoardMemberListActivity::class.java)
                    .putExtra("board_id", event.boardId)
                    .putExtra("master_id", event.masterId)
            )

            is BoardSideUiEvent.GridSpaces -> startActivity(
                Intent(requireActivity(), BoardGridListActivity::class.java)
                    .putExtra("board_id", event.boardId)
                    .putExtra("master_id", event.masterId)
            )

            is BoardSideUiEvent.RecentContents -> startActivity(
                Intent(requireActivity(), BoardImageListActivity::class.java)
                    .putExtra("BOARD_ID", viewModel.boardId)
            )

            is BoardSideUiEvent.OpenDetail -> requireContext().startImageDetailActivity(event.attachment)

            is BoardSideUiEvent.Leave -> {
                // This event is logged when the dialog opens, and the same call is made again if
                // the user confirms.
                Analytics.event(
                    "워크보드_보드상세_사이드바",
                    "보드 나가기 클릭",
                    null
                )

                // The message fills in the board title. Cancel has no listener, so it only
                // dismisses the dialog.
                AlertDialog.Builder(requireContext())
                    .setMessage(resources.getString(R.string.side_message_should_out, event.boardTitle))
                    .setPositiveButton(R.string.conversation_button_leave) { _, _ ->
                        Analytics.event(
                            "워크보드_보드상세_사이드바",
                            "보드 나가기 클릭",
                            null
                        )
                        viewModel.leaveBoard(event.boardTitle)
                        // Runs right after leaveBoard returns, without waiting for the leave to
                        // finish.
                        closeDrawer()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
