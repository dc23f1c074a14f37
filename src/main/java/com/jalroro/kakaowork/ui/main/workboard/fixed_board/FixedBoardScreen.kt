/*
 * Compose UI for choosing which boards to pin, with a limit of ten, from a categorized list or a
 * paged search. The outer FixedBoardScreen draws a scaffold whose confirm button shows how many
 * boards are selected, then picks content by uiState: a spinner, an empty message with a join
 * button, or the searchable overload. That overload stacks a removable chip row, a search box and
 * BoardListScreen, which shows either categories or paged results. Every user action becomes a
 * FixedBoardEvent passed to event. selectedBoards is shared by all of these, and nothing here
 * changes it; the code only reads it for order numbers, check states and the chip row.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import com.jalroro.kakaowork.ui.main.workboard.components.DeletableBoardSmallItem
import com.jalroro.kakaowork.ui.main.workboard.components.NumberCheckBoardItem
import com.jalroro.kakaowork.ui.main.workboard.components.SearchBox

import kotlinx.coroutines.launch

/**
 * Chooses the list for the Searchable subtype: a Complete state shows its category map as it is,
 * and a Search state has its paging flow collected here into LazyPagingItems. Both lists get the
 * same 16dp side padding.
 */
@Composable
fun BoardListScreen(
    searchable: FixedBoardUiState.Searchable,
    selectedBoards: SnapshotStateList<BoardDto>,
    onClickBoard: (BoardDto, Boolean) -> Unit,
) {
    when (searchable) {
        is FixedBoardUiState.Complete -> CategorizedBoardScreen(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .fillMaxSize(),
            categorizedBoard = searchable.categorizedBoard,
            selectedBoards = selectedBoards,
            onClickBoard = onClickBoard
        )
        is FixedBoardUiState.Search -> SearchBoardScreen(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .fillMaxSize(),
            selectedBoards = selectedBoards,
            searchedBoard = searchable.searchedBoard.collectAsLazyPagingItems(),
            onClickBoard = onClickBoard
        )
    }
}

@Composable
fun CategorizedBoardScreen(
    modifier: Modifier,
    categorizedBoard: Map<Category, List<UserBoardDto>>,
    selectedBoards: SnapshotStateList<BoardDto>,
    onClickBoard: (BoardDto, Boolean) -> Unit,
) {
    LazyColumn(modifier) {
        // Each category adds a header text item and then its boards, so categories appear in the
        // map's iteration order.
        categorizedBoard.forEach { (category, boards) ->
            item {
                Text(
                    modifier = Modifier,
                    text = category.name,
                    color = colorResource(id = R.color.black_sub),
                    fontSize = 13.sp
                )
            }

            // Keys are board ids, and Compose rejects duplicate keys in one lazy list, so an id
            // must not appear under two categories. The badge text is the board's position in
            // selectedBoards plus one: the third pick gives index 2 and shows "3", and an
            // unselected board gives -1 and shows "0" with checked false.
            items(
                items = boards,
                key = { it.board.id }
            ) { userBoard ->
                NumberCheckBoardItem(
                    modifier = Modifier,
                    text = (selectedBoards.indexOf(userBoard.board) + 1).toString(),
                    board = userBoard.board,
                    showBadge = userBoard.updated,
                    checked = selectedBoards.contains(userBoard.board),
                    onClickBoard = { onClickBoard(userBoard.board, it) }
                )
            }
        }
    }
}

@Composable
fun FixedBoardScreen(
    uiState: FixedBoardUiState,
    selectedBoards: SnapshotStateList<BoardDto>,
    searchText: String,
    enableConfirmButton: Boolean,
    event: (FixedBoardEvent) -> Unit = {},
) {
    // The back arrow and the confirm button only send events; enableConfirmButton comes from the
    // caller and is not derived here.
    KwScaffold(
        titleRes = R.string.workboard_fixed_board_setting,
        onClickBack = { event(FixedBoardEvent.Back) },
        actionMenu = {
            TextButton(
                enabled = enableConfirmButton,
                colors = ButtonDefaults.textButtonColors().copy(
                    containerColor = Color.Unspecified,
                    contentColor = colorResource(id = R.color.text_secondary),
                    disabledContainerColor = Color.Unspecified,
                    disabledContentColor = colorResource(id = R.color.text_sub)
                ),
                onClick = { event(FixedBoardEvent.Confirm) }
            ) {
                // The selected count shows only when something is selected, so with nothing
                // selected the button reads just the OK label.
                if (selectedBoards.isNotEmpty()) {
                    Text(
                        text = selectedBoards.size.toString(),
                        color = colorResource(id = R.color.accent),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.width(4.dp))
                // The label colour follows the same enabled flag as the button's content colours,
                // so the label dims whenever confirm is disabled.
                Text(
                    text = stringResource(id = android.R.string.ok),
                    color = colorResource(
                        id = if (enableConfirmButton) R.color.text_secondary else R.color.text_sub
                    ),
                    fontSize = 16.sp
                )
            }
        }
    ) {
        // The Searchable branch fixes the selection limit at 10 through maxCount. The Empty
        // branch's button sends OpenJoinableBoardList.
        when (uiState) {
            is FixedBoardUiState.Loading -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            is FixedBoardUiState.Searchable -> FixedBoardScreen(
                searchable = uiState,
                selectedBoards = selectedBoards,
                searchText = searchText,
                maxCount = 10,
                event = event
            )
            is FixedBoardUiState.Empty -> EmptyScreen(
                iconRes = R.drawable.ic_empty_posts,
                titleRes = R.string.workboard_no_joined_board,
                content = {
                    Spacer(modifier = Modifier.height(14.dp))
                    TextButton(
                        modifier = Modifier
                            .padding(14.dp, 8.5.dp)
                            .background(
                                colorResource(id = R.color.workboard_text_block_background),
                                RoundedCornerShape(6.dp)
                            ),
                        onClick = { event(FixedBoardEvent.OpenJoinableBoardList) }
                    ) {

                    }
                },
            )
        }
    }
}

/**
 * Shows the empty-search message or the paged results, and sends a toggle with its new checked
 * state through onClickBoard.
 */
@Composable
fun SearchBoardScreen(
    modifier: Modifier,
    selectedBoards: SnapshotStateList<BoardDto>,
    searchedBoard: LazyPagingItems<BoardDto>,
    onClickBoard: (BoardDto, Boolean) -> Unit,
) {
    // Both conditions are needed: before the first page arrives, itemCount is 0 but
    // endOfPaginationReached is false, so the empty message waits until paging has truly finished
    // with no results.
    if (searchedBoard.loadState.append.endOfPaginationReached && searchedBoard.itemCount == 0) {
        EmptyScreen(
            icon = painterResource(id = R.drawable.ic_empty_search),
            text = stringResource(id = R.string.empty_search_list),
        )
    } else {
        LazyColumn(
            modifier = modifier
        ) {
            // Unloaded slots have no id yet, so they are keyed "unloaded_" plus their position to
            // keep keys unique. Reading searchedBoard[it] is also what makes the paging library
            // fetch nearby pages.
            items(
                count = searchedBoard.itemCount,
                key = { searchedBoard[it]?.id ?: "unloaded_$it" },
            ) {
                // Placeholder slots that are still null render nothing until their item loads.
                searchedBoard[it]?.let { item ->
                    NumberCheckBoardItem(
                        text = (selectedBoards.indexOf(item) + 1).toString(),
                        board = item,
                        checked = item in selectedBoards,
                        onClickBoard = { checked -> onClickBoard(item, checked) }
                    )
                }
            }
        }
    }
}

/**
 * The searchable layout: a chip row of the current picks, a search box, and the board list, all
 * sharing one click handler that enforces maxCount.
 */
@Composable
fun FixedBoardScreen(
    searchable: FixedBoardUiState.Searchable,
    selectedBoards: SnapshotStateList<BoardDto>,
    searchText: String,
    maxCount: Int,
    event: (FixedBoardEvent) -> Unit = {},
) {
    // The row's scroll state is kept so the click handler below can scroll the chips after a
    // change.
    val rowState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Computed once per composition from the current size. With maxCount 10, nine picks allow one
    // more, and ten picks block further additions.
    val canAddBoard = selectedBoards.size < maxCount

    // The chip row is composed only while at least one board is selected.
    if (selectedBoards.isNotEmpty()) {
        LazyRow(
            state = rowState,
            contentPadding = PaddingValues(16.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Items are laid out by index without keys, one chip per selected board in selection
            // order.
            items(selectedBoards.size) { idx ->
                val item = selectedBoards[idx]
                // Tapping a chip sends RemoveBoard for that board.
                DeletableBoardSmallItem(
                    modifier = Modifier,
                    board = item,
                    onClick = { event(FixedBoardEvent.RemoveBoard(item)) }
                )
            }
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // The box shows searchText from the caller and sends each edit as a Search event.
    SearchBox(
        modifier = Modifier.padding(16.dp, 0.dp),
        hint = stringResource(id = R.string.workboard_search_by_board_name),
        text = searchText,
        onQueryText = { event(FixedBoardEvent.Search(it)) }
    )

    Spacer(modifier = Modifier.height(20.dp))

    // Unchecking is tested first, so a board can always be removed even at the limit. Checking at
    // the limit sends OverLimit(maxCount) instead of AddBoard.
    val onClickBoard: (BoardDto, Boolean) -> Unit = { board, isChecked ->
        when {
            !isChecked -> event(FixedBoardEvent.RemoveBoard(board))
            !canAddBoard -> event(FixedBoardEvent.OverLimit(maxCount))
            else -> event(FixedBoardEvent.AddBoard(board))
        }
        // Keep the most recently selected board visible in the row
        coroutineScope.launch {
            // selectedBoards is read when the coroutine runs, not when the click arrives. An empty
            // list scrolls to index 0.
            rowState.scrollToItem(if (selectedBoards.isNotEmpty()) selectedBoards.lastIndex else 0)
        }
    }
    // Both list variants get this same handler, so the limit and the scrolling behave the same
    // while browsing and while searching.
    BoardListScreen(
        searchable,
        selectedBoards,
        onClickBoard
    )
}
