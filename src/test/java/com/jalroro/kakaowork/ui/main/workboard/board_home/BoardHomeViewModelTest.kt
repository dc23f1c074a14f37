/*
 * Tests BoardHomeViewModel against reflective proxy fakes of its three repositories, moving its
 * coroutines along by idling Robolectric's paused main looper. viewModel builds the model around a
 * workboard fake that answers by method name, then settles the looper so the first board load has
 * finished before uiState is read. eventsOf subscribes to eventFlow before running an action,
 * settles the looper so the work the action queued runs, then cancels the collector and returns
 * what it saw. The tests cover the load outcome for a board, a 403 error and a 500 error; the
 * events after leaving a private or an open board; and the silence after a failed join or leave.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardUserDto
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A board's home: who may see it, and what joining or leaving does to the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class BoardHomeViewModelTest {

    /**
     * Builds a java.lang.reflect.Proxy implementing T that hands each call's method name and
     * arguments to answer; a call without arguments arrives as null and is passed as an empty
     * array. A suspend function reaches the proxy with its Continuation as the last argument, so a
     * plain value returned here becomes the suspend call's result.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * A board with id 5, name "Team" and the given type; the flag after the empty member list is
     * true for every type except PRIVATE.
     */
    private fun board(type: BoardType) = BoardDetailDto(
        5L, "Team", null, "", null, "", null, 1,
        WorkboardUserDto(1L, 1L, "me", null, "me", null, 1, null, null, null, 0, true, true, null, null, null, null, null, null, 0L, null),
        emptyList(), type != BoardType.PRIVATE, type, 0, false, 0L, 0L, null, false, null,
    )

    /**
     * Runs every task waiting on the main looper, which includes work the model launches on the
     * main dispatcher and the error resumptions posted below.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The repository answers the board fetch with [detail] (a board, or an error the call throws) and every
     * request but the ones named in [failing] plainly. A checked error can't leave a proxy, so it resumes the
     * caller's continuation instead.
     */
    private fun viewModel(detail: Any, failing: Set<String> = emptySet()): BoardHomeViewModel {
        // The cases are checked in order, so a name listed in failing fails even when it is
        // getBoardDetail and detail is a board.
        val workboard = fake<WorkboardRepository> { name, args ->
            val answer: Any? = when {
                // Errors are returned as values here and turned into failures of the suspend call
                // below.
                name in failing -> NeroError("workboard", "500", "server_error")
                name == "getBoardDetail" -> detail
                // This true is where the open board's boardJoined comes from.
                name == "checkBoardJoined" -> true
                // Every other method gets Unit, which is the result a suspend function returning
                // Unit expects.
                name == "getBoardImagesList" || name == "getBoardMemberList" -> emptyList<Any>()
                else -> Unit
            }
            // COROUTINE_SUSPENDED tells the caller that the suspend call has not finished yet. The
            // continuation is later resumed with a failure, so the error appears inside the
            // model's coroutine as if the repository call had thrown it.
            if (answer !is Throwable) answer else {
                @Suppress("UNCHECKED_CAST")
                val continuation = args.last() as Continuation<Any?>
                // The resumption is posted rather than done inline so that it happens after the
                // caller has received the suspended marker; it then runs on the next settle.
                Handler(Looper.getMainLooper()).post { continuation.resumeWith(Result.failure(answer)) }
                COROUTINE_SUSPENDED
            }
        }
        // The saved BOARD_ID of 5 matches the id of the test board. settle lets the load that
        // starts with the model finish, so callers read the settled uiState.
        return BoardHomeViewModel(
            RuntimeEnvironment.getApplication(),
            workboard,
            fake<UserRepository> { _, _ -> emptyList<Any>() },
            fake<AccountRepository> { _, _ -> AccountId(7L) },
            SavedStateHandle(mapOf("BOARD_ID" to 5)),
        ).also { settle() }
    }

    /** The events [action] sends. */
    private fun BoardHomeViewModel.eventsOf(action: BoardHomeViewModel.() -> Unit): List<BoardHomeViewModel.UiEvent> {
        val events = mutableListOf<BoardHomeViewModel.UiEvent>()
        // Main.immediate starts the collector at once, so it is subscribed before action runs and
        // before settle runs the work the action queued.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { eventFlow.collect { events += it } }
        action()
        settle()
        // Cancelling ends the collection so the scope does not outlive the call; nothing sent
        // after this point is recorded.
        scope.cancel()
        return events
    }

    /**
     * An open board gives Complete with id 5 and joined set. A 403 error gives NotPermittedBoard.
     * The 500 error gives neither and leaves the state at NotLoading.
     */
    @Test
    fun aBoardLoadsAForbiddenOneIsNotPermittedAndOtherFailuresKeepTheScreen() {
        val open = viewModel(board(BoardType.OPEN)).uiState.value
        assertTrue(open is BoardHomeViewModel.UiState.Complete && open.board.id == 5L && open.boardJoined)

        val forbidden = viewModel(NeroError("workboard", "403", "forbidden")).uiState.value
        assertTrue(forbidden is BoardHomeViewModel.UiState.InComplete.NotPermittedBoard)

        assertEquals(BoardHomeViewModel.UiState.NotLoading, viewModel(NeroError("workboard", "500", "error")).uiState.value)
    }

    /**
     * Both leaves show the same toast with the board's name; the board's type then decides whether
     * the screen gets Finish or Refresh.
     */
    @Test
    fun leavingAPrivateBoardClosesTheScreenAndAnOpenOneReloads() {
        val left = BoardHomeViewModel.UiEvent.ShowToast("You left Team.")
        assertEquals(listOf(left, BoardHomeViewModel.UiEvent.Finish),
            viewModel(board(BoardType.PRIVATE)).eventsOf { leaveBoard("Team") })
        assertEquals(listOf(left, BoardHomeViewModel.UiEvent.Refresh),
            viewModel(board(BoardType.OPEN)).eventsOf { leaveBoard("Team") })
    }

    @Test
    fun aJoinTellsAndReloadsButAFailedJoinOrLeaveSaysNothing() {
        assertEquals(listOf(BoardHomeViewModel.UiEvent.ShowToast("You joined Team."), BoardHomeViewModel.UiEvent.Refresh),
            viewModel(board(BoardType.OPEN)).eventsOf { joinBoard("Team") })
        // With joinBoard and leaveBoard both resuming with a 500 error, running both inside one
        // eventsOf records no event at all.
        val failing = viewModel(board(BoardType.OPEN), failing = setOf("joinBoard", "leaveBoard"))
        assertEquals(emptyList<BoardHomeViewModel.UiEvent>(), failing.eventsOf { joinBoard("Team"); leaveBoard("Team") })
    }
}
