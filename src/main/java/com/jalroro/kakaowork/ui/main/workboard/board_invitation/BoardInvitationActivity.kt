/*
 * Shows the board invitation list. It records a page view, turns each invitation result from the
 * view model into a toast, and renders BoardInvitationListScreen inside KwTheme. Accept and Reject
 * events from the screen go back to the view model, and the close callback finishes the activity.
 * Result collection runs in lifecycleScope, so it ends with the activity.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_invitation

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class BoardInvitationActivity : Hilt_BoardInvitationActivity() {
    private val viewModel by viewModels<BoardInvitationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("워크보드_초대장").track()

        viewModel.invitationResult.onEach {
            // The when covers all four result kinds, so every result produces one message; only
            // the two success cases put the inviter into the string.
            val text = when (it) {
                is BoardInvitationViewModel.BoardInvitationResult.Success.Accept -> {
                    getString(R.string.workboard_accept_invitation, it.inviter)
                }
                is BoardInvitationViewModel.BoardInvitationResult.Success.Reject -> {
                    getString(R.string.workboard_reject_invitation, it.inviter)
                }
                is BoardInvitationViewModel.BoardInvitationResult.Failed.BoardNotFound -> {
                    getString(R.string.workboard_board_not_found)
                }
                is BoardInvitationViewModel.BoardInvitationResult.Failed.InvitationNotFound -> {
                    getString(R.string.workboard_invitation_not_found)
                }
            }
            showToast(text)
        }.launchIn(lifecycleScope)

        setContent {
            KwTheme {
                // The arguments are, in order, the view model, the event handler and the close
                // callback.
                BoardInvitationListScreen(
                    viewModel,
                    { event: BoardInvitationEvent ->
                        when (event) {
                            is BoardInvitationEvent.Accept -> viewModel.acceptInvitation(event.invitation)
                            is BoardInvitationEvent.Reject -> viewModel.rejectInvitation(event.invitation)
                        }
                    },
                    { finish() }
                )
            }
        }
    }
}
