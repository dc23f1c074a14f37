/*
 * Tests two action objects from the board manage screen, ConfirmBoardManage and
 * SelectCreatedBoardType, without Android or a view model. Each is given lambdas that append
 * whatever they are sent to one shared list, so a single assertion checks both which events were
 * sent and their order. The confirm test varies the create mode and the two space lists of
 * ChangeState; the type test compares picking Grid with picking Normal.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the board manage screen's confirm button and board type sheet send. */
class BoardManageSheetActionsTest {

    /**
     * One image serves as both thumbnail and background; the space is the one put into
     * ChangeState's lists.
     */
    private val image = PredefinedImageDto(1, "u")
    private val space = SimpleSpaceDto("s", 2L)

    /**
     * A grid board with both images chosen and grid use allowed; only createMode changes between
     * cases.
     */
    private fun state(createMode: Boolean) = BoardManageViewModel.UiState(
        createMode = createMode,
        createdBoardType = CreatedBoardType.Grid,
        selectedThumbnail = image,
        selectedBackground = image,
        canUseGridBoard = true,
    )

    /**
     * Both callbacks append to the same list, so the result shows whether confirming opened a
     * sheet or completed the screen. The first argument is null.
     */
    private fun confirm(createMode: Boolean, changeState: ChangeState): List<Any> {
        val sent = mutableListOf<Any>()
        ConfirmBoardManage(null, state(createMode), changeState, { sent += it }, { sent += it }).invoke()
        return sent
    }

    @Test
    fun confirmReviewsChangedSpacesOnlyWhenEditingAnExistingBoard() {
        // When editing, spaces in ChangeState's first list open the JoinableGridChange sheet with
        // those spaces in its first slot.
        assertEquals(
            listOf(BoardManageBottomSheetEvent.Open(BottomSheetType.JoinableGridChange(listOf(space), emptyList()))),
            confirm(createMode = false, ChangeState(listOf(space), emptyList(), true))
        )
        // Spaces in the second list land in the sheet's second slot.
        assertEquals(
            listOf(BoardManageBottomSheetEvent.Open(BottomSheetType.JoinableGridChange(emptyList(), listOf(space)))),
            confirm(createMode = false, ChangeState(emptyList(), listOf(space), true))
        )
        // With both lists empty, editing completes directly.
        assertEquals(listOf(BoardManageEvent.Complete), confirm(createMode = false, ChangeState(emptyList(), emptyList(), true)))
        // In create mode, confirming completes even when spaces changed, so no review sheet opens.
        assertEquals(listOf(BoardManageEvent.Complete), confirm(createMode = true, ChangeState(listOf(space), emptyList(), true)))
    }

    @Test
    fun pickingGridAlsoOpensTheSpacePickBeforeTheSheetCloses() {
        val sent = mutableListOf<Any>()
        // The same list receives events from both callbacks, so their order between the two is
        // kept.
        val select = SelectCreatedBoardType({ sent += it }, { sent += it })

        // Grid sends three events: the type change, then ClickJoinableGrid(false), then Close as
        // the last one.
        select(CreatedBoardType.Grid)
        assertEquals(
            listOf(
                BoardManageEvent.OnChangeCreateBoardType(CreatedBoardType.Grid),
                BoardManageEvent.ClickJoinableGrid(false),
                BoardManageBottomSheetEvent.Close,
            ),
            sent
        )

        // Clears the list so the Normal case is checked on its own.
        sent.clear()
        // Normal sends no space pick, only the type change and Close.
        select(CreatedBoardType.Normal)
        assertEquals(listOf(BoardManageEvent.OnChangeCreateBoardType(CreatedBoardType.Normal), BoardManageBottomSheetEvent.Close), sent)
    }
}
