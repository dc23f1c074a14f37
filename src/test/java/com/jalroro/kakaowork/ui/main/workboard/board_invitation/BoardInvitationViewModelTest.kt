/*
 * Tests how BoardInvitationViewModel answers four invitations, using a workboard proxy that
 * returns the invitation list for getNewInvitations and, for any other call, a WorkboardRespNoData
 * whose error is looked up by the board id passed as the call's second argument. Idling the main
 * looper after construction lets the invitation list load. Results are then collected from
 * invitationResult on an immediate main scope while one accept or reject is made per board and the
 * looper is idled again. The assertions check which result each server answer produces and which
 * invitation stays in the list.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_invitation

import android.os.Looper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.InvitationStatus
import com.jalroro.kakaowork.data.source.remote.model.workboard.KwErrorResponse
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespNoData
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel.BoardInvitationResult
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Answering board invitations: what leaves the list and what the screen is told, by the server's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class BoardInvitationViewModelTest {

    /**
     * Same proxy helper as the other tests: each call is answered by method name and arguments,
     * with null arguments passed as an empty array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * A pending invitation to a private board whose id is boardId and whose name is built from it.
     */
    private fun invitation(boardId: Long) =
        BoardInvitationNotificationDto(null, PostBoardDto(boardId, "board $boardId", BoardType.PRIVATE, false), InvitationStatus.PENDING, 1L, 0L)

    @Test
    fun successAndMissingBoardsOrInvitationsLeaveTheListButOtherErrorsKeepTheInvitation() {
        // Boards 1 to 4, in that order.
        val invitations = (1L..4L).map { invitation(it) }
        // The server's error code for each board; board 1 is answered without one.
        val errors = mapOf(2L to "error_not_found_private_board", 3L to "error_already_exist_member", 4L to "error_server")
        // The cast requires accept and reject to pass the board id as a Long in their second
        // argument. Board 1 has no entry, so its response carries a null error.
        val model = BoardInvitationViewModel(
            fake<WorkboardRepository> { name, args ->
                if (name == "getNewInvitations") invitations
                else WorkboardRespNoData(0, "", false, errors[args[1] as Long]?.let { KwErrorResponse(it, null) })
            },
            fake<AccountRepository> { _, _ -> AccountId(7L) },
        )
        // Lets the list load on creation land before any invitation is answered.
        shadowOf(Looper.getMainLooper()).idle()

        val results = mutableListOf<BoardInvitationResult>()
        // An immediate main scope subscribes the collector before the first call.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { model.invitationResult.collect { results += it } }
        // Accept board 1 (no error), reject board 2 (not_found_private_board), accept board 3
        // (already_exist_member), reject board 4 (server error).
        model.acceptInvitation(invitations[0])
        model.rejectInvitation(invitations[1])
        model.acceptInvitation(invitations[2])
        model.rejectInvitation(invitations[3])
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        // Four calls give three results: board 1 gives Accept(""), board 2 gives BoardNotFound,
        // board 3 gives InvitationNotFound, and board 4's generic server error sends nothing.
        assertEquals(
            listOf(BoardInvitationResult.Success.Accept(""), BoardInvitationResult.Failed.BoardNotFound, BoardInvitationResult.Failed.InvitationNotFound),
            results,
        )
        // Only board 4 is left, so the three other answers removed their invitations and
        // error_server kept its invitation.
        assertEquals(BoardInvitationViewModel.BoardInvitationUiState.Complete(listOf(invitations[3])), model.uiState.value)
    }
}
