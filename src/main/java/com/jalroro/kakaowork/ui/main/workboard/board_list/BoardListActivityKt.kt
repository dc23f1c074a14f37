/*
 * Renders the workboard board list: a fixed toolbar with tabs and a search box above a two-page
 * pager whose pages are indexed by the ordinal of BoardListType. BoardListScreen receives the
 * view-model UiState along with the query, fold map and sheet flags, all held by the caller. It
 * reports every user action upward as a BoardListEvent through onEvent and changes none of that
 * state itself. With an empty query, the joined page shows foldable category groups and the
 * joinable page a plain list. With a query, both pages show paged search results, and
 * TopSearchTabBar turns page changes into ChangeTab events.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.composable.getElevation
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KWScrollableTabRow
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import com.jalroro.kakaowork.ui.main.workboard.components.BoardItem
import com.jalroro.kakaowork.ui.main.workboard.components.SearchBox
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPagerApi::class)
@Composable
fun BoardListScreen(
    state: BoardListViewModel.UiState,
    foldingMap: SnapshotStateMap<Category, Boolean>,
    query: String,
    type: BoardListType,
    showBottomSheet: Boolean,
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    onEvent: (BoardListEvent) -> Unit = {}
) {
    // The scroll holders are created here, above the pager, so each list keeps its position when
    // its page leaves composition. scroll serves the joined categories, lazyState the joinable
    // list, and the two search states the search results of each page.
    val scroll = rememberScrollState()
    val lazyState = rememberLazyListState()
    val searchState = rememberLazyListState()
    val searchListState = rememberLazyListState()
    // Starting on type.ordinal opens the pager on the tab the caller asks for. Page index and enum
    // ordinal are treated as the same number throughout this file.
    val pagerState = rememberPagerState(
        initialPage = type.ordinal
    )
    // Toolbar shadow follows the scroll position of the list shown on the current page
    val elevation by remember {
        // The query branches come before the page-only branches, so with a non-empty query the
        // search list states take precedence over the plain ones. A page other than 0 or 1 falls
        // through to no shadow.
        derivedStateOf {
            when {
                query.isNotEmpty() && pagerState.currentPage == 0 -> searchState.getElevation().dp
                query.isNotEmpty() && pagerState.currentPage == 1 -> searchListState.getElevation().dp
                pagerState.currentPage == 1 -> lazyState.getElevation().dp
                pagerState.currentPage == 0 -> scroll.getElevation().dp
                else -> 0.dp
            }
        }
    }

    Column(Modifier) {
        TopSearchTabBar(elevation, pagerState, query, onEvent)
        // NotLoading shows the loading screen, Complete draws the pager, and InComplete draws
        // nothing below the tab bar, so the toolbar and search box stay on screen in every state.
        when (state) {
            BoardListViewModel.UiState.NotLoading -> {
                LoadingScreen()
            }
            is BoardListViewModel.UiState.Complete -> {
                // These are collected outside the pager, so the collected items do not depend on
                // which page is currently composed.
                val joinedBoard = state.filterJoinedBoard.collectAsLazyPagingItems()
                val joinableBoard = state.filterJoinableBoard.collectAsLazyPagingItems()

                // The page count comes from the enum size, so adding a BoardListType value adds a
                // page. The when expressions below and the tab labels would then need a matching
                // branch and string.
                HorizontalPager(
                    count = BoardListType.values().size,
                    state = pagerState
                ) { page ->
                    if (query.isEmpty()) {
                        when (BoardListType.values()[page]) {
                            BoardListType.JOINED_BOARDS -> {
                                val categorizedMap = state.categorizedMap
                                // Counts boards across every category, so a map that has
                                // categories with only empty lists still counts as empty. For
                                // example, {A: [], B: []} gives 0 and shows the empty screen,
                                // while {A: [], B: [x]} gives 1 and shows the list. The sum is
                                // redone only when a different map instance arrives.
                                val isEmpty = remember(categorizedMap) {
                                    var count = 0
                                    categorizedMap.values.forEach {
                                        count += it.size
                                    }
                                    count == 0
                                }
                                if (isEmpty) {
                                    EmptyScreen(
                                        icon = painterResource(id = R.drawable.ic_empty_posts),
                                        text = stringResource(id = R.string.workboard_no_joined_board_check_available)
                                    )
                                } else {
                                    //내 워크보드 리스트 화면
                                    val onBoardClick: (Long) -> Unit = remember(onEvent) {
                                        { id -> onEvent(BoardListEvent.ClickBoard(id)) }
                                    }
                                    // Remembering the callbacks keyed on onEvent hands the child
                                    // the same lambda instances across recompositions as long as
                                    // onEvent stays the same. The same pattern is used for the
                                    // other callbacks in this file.
                                    val onFoldChange: (Category, Boolean) -> Unit = remember(onEvent) {
                                        { category, isFolded -> onEvent(BoardListEvent.ChangeFolding(category, isFolded)) }
                                    }
                                    // A header tap only sends ChangeFolding. The arrow and the
                                    // visibility of the boards change only when foldingMap itself
                                    // is updated.
                                    MyBoardListScreen(
                                        modifier = Modifier,
                                        foldingMap = foldingMap,
                                        categorizedMap = categorizedMap,
                                        scrollState = scroll,
                                        onBoardClick = onBoardClick,
                                        onFoldChange = onFoldChange
                                    )
                                }
                            }

                            BoardListType.JOINABLE_BOARDS -> {
                                if (state.joinableBoards.isEmpty()) {
                                    EmptyScreen(
                                        icon = painterResource(id = R.drawable.ic_empty_posts),
                                        text = stringResource(id = R.string.workboard_no_joinable_board)
                                    )
                                } else {
                                    //참여하기 리스트 화면
                                    val onBoardClick: (Long) -> Unit = remember(onEvent) {
                                        { id -> onEvent(BoardListEvent.ClickBoard(id)) }
                                    }
                                    // Uses state.joinableBoards, a plain list, while the searched
                                    // view of the same page uses the paged joinableBoard flow.
                                    SearchResultScreen(
                                        list = state.joinableBoards,
                                        state = lazyState,
                                        onClick = onBoardClick
                                    )
                                }
                            }
                        }
                    } else {
                        //검색된 화면
                        val board = remember(page) { BoardListType.values()[page] }
                        // The page index chooses both the paged source and a dedicated list state,
                        // so the joined and joinable search results scroll independently of each
                        // other and of the unsearched lists.
                        val pagingItems = when (board) {
                            BoardListType.JOINED_BOARDS -> joinedBoard
                            BoardListType.JOINABLE_BOARDS -> joinableBoard
                        }
                        val listState = when (board) {
                            BoardListType.JOINED_BOARDS -> searchState
                            BoardListType.JOINABLE_BOARDS -> searchListState
                        }
                        val onClick: (Long) -> Unit = remember(onEvent) {
                            { id -> onEvent(BoardListEvent.ClickBoard(id)) }
                        }
                        // Resolves to the three-argument overload, which decides between the
                        // empty-search screen and the list.
                        BoardSearchScreen(
                            items = pagingItems,
                            state = listState,
                            onClick = onClick
                        )
                    }
                }
            }
            is BoardListViewModel.UiState.InComplete -> {
                /* Don't Handling */
            }
        }
    }

    // The sheet is placed after the Column, outside the state switch, so it can open in any
    // UiState. It stays up while showBottomSheet is true, so hiding it depends on the caller
    // clearing that flag.
    if (showBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(10.dp, 10.dp),
            containerColor = colorResource(id = R.color.workboard_bg_bottomsheet)
        ) {
            val onCreate: (CreatedBoardType) -> Unit = remember(onEvent) {
                { createdType -> onEvent(BoardListEvent.CreateBoard(createdType)) }
            }
            // Normal is always passed as the preselected type. A choice made in the sheet is
            // reported as CreateBoard with the chosen type.
            CreateBoardBottomSheetScreen(
                selectedBoard = CreatedBoardType.Normal,
                onSelectBoard = onCreate
            )
        }
    }
}

/**
 * Chooses between the empty search screen and the paged list by looking at the paging load state.
 */
@Composable
fun BoardSearchScreen(
    items: LazyPagingItems<BoardDto>,
    state: LazyListState,
    onClick: (Long) -> Unit
) {
    // Both conditions are needed: itemCount is 0 before the first page arrives, so only a finished
    // append with nothing loaded counts as no results. While loading, an empty list is shown
    // instead of the empty screen.
    if (items.loadState.append.endOfPaginationReached && items.itemCount == 0) {
        EmptyScreen(
            icon = painterResource(id = R.drawable.ic_empty_search),
            text = stringResource(id = R.string.empty_search_list)
        )
    } else {
        // The named modifier argument selects the four-parameter overload below, so this is not a
        // recursive call.
        BoardSearchScreen(
            modifier = Modifier.padding(top = 8.dp),
            items = items,
            state = state,
            onClick = onClick
        )
    }
}

/**
 * Lays out every category as a header row followed by its boards in one scrolling, non-lazy
 * Column. All boards of all expanded categories are therefore composed at once.
 */
@Composable
fun MyBoardListScreen(
    modifier: Modifier,
    foldingMap: SnapshotStateMap<Category, Boolean>,
    categorizedMap: Map<Category, List<UserBoardDto>>,
    scrollState: ScrollState,
    onBoardClick: (id: Long) -> Unit,
    onFoldChange: (category: Category, isFolded: Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // Categories appear in the map's iteration order; the index only decides where dividers
        // go.
        categorizedMap.entries.forEachIndexed { index, (categoryKey, boardList) ->

            val category = remember(categoryKey) { categoryKey }
            val boards = remember(boardList) { boardList }
            // Keying on the map's current value makes the fold flag recompute when this category's
            // entry changes. A category missing from foldingMap counts as unfolded, so new
            // categories start expanded.
            val folded = remember(foldingMap.get(category)) {
                foldingMap[category] ?: false
            }
            // The lambda sends the opposite of the current flag; for example, an expanded category
            // (false) sends true. It is rebuilt whenever folded changes, so it always sends the
            // value opposite to what is displayed.
            val onClick: () -> Unit = remember(category, folded, onFoldChange) {
                { onFoldChange(category, !folded) }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = category.name,
                    color = colorResource(id = R.color.black_sub),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Shows a down arrow while folded and an up arrow while expanded.
                Image(
                    painter = painterResource(
                        id = if (folded) R.drawable.ic_etc_down_line else R.drawable.ic_etc_up_line
                    ),
                    contentDescription = null,
                    alpha = 0.3f
                )
            }

            // When folding, the boards leave composition once the shrink and fade finish, and they
            // are composed again on expand.
            AnimatedVisibility(
                visible = !folded,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                Column {
                    boards.forEach {
                        // key ties each BoardItem's composition to the board id, so reordering
                        // boards moves their state with them instead of reusing it by position.
                        key(it.board.id) {
                            BoardItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                board = it.board,
                                showBadge = it.updated,
                                onClick = onBoardClick
                            )
                        }
                    }
                }
            }

            // Dividers go only between categories. With three categories, indices 0 and 1 get a
            // spacer and divider, and index 2 gets none.
            if (index != categorizedMap.size - 1) {
                Spacer(modifier = Modifier.height(8.dp))
                Divider(
                    Modifier.padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.onPrimary).copy(alpha = 0.12f)
                )
            }
        }
    }
}

/**
 * Shows a plain, non-paged list of boards in a LazyColumn whose scroll position is owned by the
 * caller.
 */
@Composable
fun SearchResultScreen(
    list: List<BoardDto>,
    state: LazyListState,
    onClick: (Long) -> Unit
) {
    // The content lambda is remembered per list and click handler, so it is rebuilt only when one
    // of them changes. Items carry no keys, so they are identified by position.
    val listContent: LazyListScope.() -> Unit = remember(list, onClick) {
        {
            items(list) { board ->
                BoardItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    board = board,
                    onClick = onClick
                )
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
        content = listContent
    )
}

/**
 * Links tabs and pages: tab taps scroll the pager, and page changes are logged and sent upward as
 * ChangeTab.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TopSearchTabBar(elevation: Dp, state: PagerState, query: String, onEvent: (BoardListEvent) -> Unit) {
    // scrollToPage is a suspend call, so tab taps launch it in this composition-bound scope. It
    // jumps straight to the page rather than animating.
    val scope = rememberCoroutineScope()
    // Keyed on currentPage, this runs on first composition and again whenever the page changes, so
    // the starting tab is logged and reported too. Page 0 gets one analytics label and every other
    // page gets the other.
    LaunchedEffect(state.currentPage) {
        Analytics.event(
            "워크보드_보드 목록",
            if (state.currentPage == 0) "나의 보드 탭 클릭" else "참여하기 버튼 클릭",
            null
        )
        // The page index is turned back into the enum by ordinal, matching how the pager maps
        // pages to types.
        onEvent(BoardListEvent.ChangeTab(BoardListType.values()[state.currentPage]))
    }
    Surface(
        color = colorResource(id = R.color.primary),
        shadowElevation = elevation
    ) {
        Column(modifier = Modifier) {
            val title = stringResource(id = R.string.workboard_board_shorten)
            val onFinish: () -> Unit = remember(onEvent) { { onEvent(BoardListEvent.Back) } }
            Toolbar(
                title = title,
                onClickBack = onFinish
            ) {
                Image(
                    modifier = Modifier.clickable { onEvent(BoardListEvent.ClickPlus) },
                    painter = painterResource(id = R.drawable.ic_ico_add_toolbar),
                    contentDescription = stringResource(id = R.string.workboard_create_board)
                )
            }
            KWScrollableTabRow(pagerState = state) {
                val tabText = arrayOf(
                    stringResource(id = R.string.workboard_my_board),
                    stringResource(id = R.string.workboard_join)
                )
                // Tabs are built per enum position and tabText is indexed by the same position, so
                // the two label strings must stay in BoardListType order and count.
                BoardListType.values().forEachIndexed { index, _ ->
                    Tab(
                        selected = state.currentPage == index,
                        onClick = {
                            scope.launch { state.scrollToPage(index) }
                        },
                        text = { Text(text = tabText[index]) }
                    )
                }
            }
            //serach box
            val description = stringResource(id = R.string.workboard_search_by_board_name)
            // The search box is controlled: it shows the query passed in, and each edit is sent as
            // a Query event. The text changes only when the caller feeds the new query back.
            val onSearch: (String) -> Unit = remember(onEvent) {
                { text -> onEvent(BoardListEvent.Query(text)) }
            }
            SearchBox(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                text = query,
                hint = description,
                onQueryText = onSearch
            )
        }
    }
}

/**
 * Shows paged search results. The modifier lets the three-argument wrapper add its top padding.
 */
@Composable
fun BoardSearchScreen(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<BoardDto>,
    state: LazyListState,
    onClick: (Long) -> Unit
) {
    val listContent: LazyListScope.() -> Unit = remember(items, onClick) {
        {
            // Reading items[index] is how LazyPagingItems learns which positions are on screen and
            // loads further pages near the end. A slot that has not loaded yet is null and renders
            // nothing.
            this.items(count = items.itemCount) { index ->
                items[index]?.let { board ->
                    BoardItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        board = board,
                        onClick = onClick
                    )
                }
            }
        }
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = state,
        content = listContent
    )
}
