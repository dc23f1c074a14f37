/*
 * Renders a board's home screen from the view model's UI state: nothing while not loaded, the
 * board with its paged posts once complete, or a toast followed by back navigation when the board
 * is not permitted. For the loaded board it builds a pixel height range for a collapsing toolbar
 * from two composition locals plus the status-bar inset, and keeps a saveable ToolbarState for
 * that range. A nested scroll connection links that state to the post list's LazyListState, so
 * scrolling the list resizes and fades the toolbar. The top bar and the list share one Box, and
 * both read the toolbar's height and alpha. A double tap on the toolbar, or a change in the number
 * of notices, scrolls back to the top and resets the toolbar's scroll fields, and user actions go
 * to BoardHomeActions callbacks.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.composable.getElevation
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardNoticeTitleDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.internal.DarkModeUtil
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

/**
 * Entry point taking the view model; it reads the current uiState value once per composition and
 * delegates the Complete case to the overload below.
 */
@Composable
fun BoardHomeScreen(
    model: BoardHomeViewModel,
    actions: BoardHomeActions,
) {
    val uiState = model.uiState.value
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Binding the state to value lets the is-branches smart cast to Complete and
        // NotPermittedBoard; NotLoading draws nothing, so the Column stays empty until data
        // arrives.
        when (val value = uiState) {
            BoardHomeViewModel.UiState.NotLoading -> Unit
            is BoardHomeViewModel.UiState.Complete -> {
                // collectAsLazyPagingItems is called only inside this branch, so posts are
                // collected only while the state is Complete.
                val posts = value.posts
                    .collectAsLazyPagingItems()

                BoardHomeScreen(
                    actions,
                    posts,
                    value.board,
                    value.boardJoined,
                )
            }

            is BoardHomeViewModel.UiState.InComplete.NotPermittedBoard -> {
                // LaunchedEffect keyed on Unit runs once while this branch stays composed, so
                // recomposition does not repeat the toast or the back navigation; the toast is
                // shown before onClickBack is called.
                LaunchedEffect(Unit) {
                    showToast(context, R.string.workboard_not_permitted_board, Toast.LENGTH_SHORT)
                    actions.onClickBack()
                }
            }
        }
    }
}

/**
 * Both locals default to Dp.Unspecified, so an ancestor must provide real heights; the default is
 * NaN, the sums below stay NaN, and rounding them to pixels fails.
 */
val LocalAppBarHeight = staticCompositionLocalOf { Dp.Unspecified }
val LocalCollapsingToolbarMaxHeight = staticCompositionLocalOf { Dp.Unspecified }

/**
 * Overload for an already loaded board: derives the toolbar height range, owns the list and
 * toolbar state, and places the top bar and the post list in one nested-scroll Box.
 */
@Composable
fun BoardHomeScreen(
    actions: BoardHomeActions,
    posts: LazyPagingItems<PostDto>,
    board: BoardDetailDto,
    isBoardJoined: Boolean,
) {
    val density = LocalDensity.current

    // Top status-bar inset in dp; it is added to both toolbar heights so the toolbar extends under
    // the status bar.
    val systemNavBarHeight = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    val appBarAndSystemNavBarHeight = LocalAppBarHeight.current + systemNavBarHeight
    val maxCollapsableHeight = LocalCollapsingToolbarMaxHeight.current + systemNavBarHeight

    // Example: app bar 56dp, maximum 200dp, inset 24dp, density 2.0 gives 80dp and 224dp, so the
    // range is 160..448 px.
    val minCollapsableHeight = with(LocalDensity.current) { appBarAndSystemNavBarHeight.roundToPx() }
    val maxCollapseableHeight = with(LocalDensity.current) { maxCollapsableHeight.roundToPx() }
    val toolbarHeightRange = IntRange(minCollapsableHeight, maxCollapseableHeight)

    // Keyed on the range, so a new range, such as after an inset change, creates a fresh
    // ToolbarState; otherwise Saver restores it across configuration changes.
    val toolbarState = rememberSaveable(
        toolbarHeightRange,
        saver = ToolbarState.Saver
    ) {
        ToolbarState(
            heightRange = toolbarHeightRange
        )
    }

    val lazyListState = rememberLazyListState()
    // Reset the list and the toolbar whenever the notice count changes
    LaunchedEffect(board.notices.size) {
        // Also runs on first composition; the list is scrolled to item 0 before the toolbar fields
        // are reset, so the list and the toolbar agree on being at the top.
        lazyListState.scrollToItem(0)
        toolbarState.scrollTopLimitReached = true
        toolbarState.scrollOffset = 0f
    }
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt only when toolbarState changes; it captures the same listState and coroutine scope
    // for the life of that state.
    val nestedScrollConnection = remember(toolbarState) {
        BoardHomeNestedScrollConnection(
            toolbarState = toolbarState,
            listState = lazyListState,
            scope = coroutineScope,
        )
    }

    // nestedScroll on the parent lets the connection see scroll deltas from the LazyColumn child;
    // as a later Box child, the list is drawn above the top bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        BoardTopBar(
            listState = lazyListState,
            toolbarState = toolbarState,
            board = board,
            isBoardJoined = isBoardJoined,
            actions = actions,
        )

        BoardPostListScreen(
            toolbarState = toolbarState,
            listState = lazyListState,
            board = board,
            actions = actions,
            posts = posts,
        )
    }
}

/**
 * Draws the collapsing header, sizing a Surface to the toolbar's current pixel height and deriving
 * the fade and title values passed to CollapsingToolBar.
 */
@Composable
fun BoardTopBar(
    listState: LazyListState,
    toolbarState: ToolbarState,
    board: BoardDetailDto,
    isBoardJoined: Boolean,
    actions: BoardHomeActions,
) {
    // Only 0f or 1f: it becomes 1f once the first LazyColumn item (the board info section) has
    // scrolled out, and derivedStateOf limits recomposition to the moment the index crosses zero.
    val titleColorProgress by remember {
        derivedStateOf { if (listState.firstVisibleItemIndex > 0) 1f else 0f }
    }

    // Height comes from toolbarState.height in pixels converted to dp; alpha is read inside the
    // graphicsLayer block, and elevation follows the list's scroll via getElevation.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalDensity.current.run { toolbarState.height.toDp() })
            .graphicsLayer { alpha = toolbarState.graphicsLayerAlpha },
        color = colorResource(id = R.color.primary),
        shadowElevation = listState.getElevation().dp,
    ) {
        // Example: maxHeight 448, height 304, rangeDifference 288 gives 1 - 144/288 = 0.5; at
        // height 448 the value is 1, fully visible.
        CollapsingToolBar(
            board = board,
            isBoardJoined = isBoardJoined,
            actions = actions,
            alphaAnimateValue = 1 - (toolbarState.maxHeight - toolbarState.height) / toolbarState.rangeDifference,
            textOffsetAnimationValue = titleColorProgress,
            onDoubleClickToolbar = {
                listState.animateScrollToItem(0)
                toolbarState.scrollTopLimitReached = true
                toolbarState.scrollOffset = 0f
            },
        )
    }
}

/**
 * Header content: a background image and a thumbnail row that fade with alphaAnimateValue, plus a
 * toolbar whose title and icon colours follow textOffsetAnimationValue.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollapsingToolBar(
    board: BoardDetailDto,
    isBoardJoined: Boolean,
    actions: BoardHomeActions,
    alphaAnimateValue: Float,
    textOffsetAnimationValue: Float,
    onDoubleClickToolbar: suspend () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val systemNavBarTopDp = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    // Despite its name this holds a Color: the title colour animates between transparent and full
    // text colour as the progress flips between 0 and 1.
    val titleDp by animateColorAsState(
        targetValue = colorResource(R.color.text_on_primary).copy(alpha = textOffsetAnimationValue),
    )
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    )
    {
        // Background layer: the image is cropped to the inset plus 96dp, with a 0.5dp line on its
        // bottom edge; the whole layer fades as the toolbar collapses.
        Box(
            modifier = Modifier
                .graphicsLayer { alpha = alphaAnimateValue },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = rememberAsyncImagePainter(model = board.backgroundImageUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(systemNavBarTopDp + 96.dp)
                ,
                contentScale = ContentScale.Crop,
            )
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.line01)).align(Alignment.BottomCenter),
            )
        }

        // Aligned to the bottom of the header, so the thumbnail and join button sit above the
        // image's lower edge and fade together with the background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp)
                .graphicsLayer { alpha = alphaAnimateValue },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            Image(
                painter = rememberAsyncImagePainter(model = board.thumbnailUrl),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 23.dp)
                    .size(64.dp),
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.weight(1f))
            // The join button appears only for non-ENTERPRISE boards the user has not joined, and
            // the click passes the board title.
            val shouldShowJoinBoardButton = board.boardType != BoardType.ENTERPRISE
            if (shouldShowJoinBoardButton && !isBoardJoined) {
                Surface(
                    modifier = Modifier.padding(bottom = 12.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = colorResource(R.color.white).copy(alpha = 0.05f),
                    border = BorderStroke(0.5.dp, color = colorResource(R.color.alphaL4)),
                ) {
                    Text(
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    actions.onClickJoinBoard(board.title)
                                },
                            )
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        text = stringResource(R.string.workboard_join_board),
                        fontSize = 13.sp,
                        lineHeight = 19.sp,
                        color = colorResource(R.color.link_color),
                    )
                }
            }
        }

        // In dark mode the red, green and blue channels are all set to the progress value while
        // alpha is kept, so 0 gives black and 1 gives white; otherwise the plain text colour is
        // used.
        val topBarTextColor = if (DarkModeUtil.getState(LocalContext.current) == DarkModeUtil.DarkModeStateType.YES) {
            colorResource(R.color.text_on_primary).copy(
                red = textOffsetAnimationValue,
                green = textOffsetAnimationValue,
                blue = textOffsetAnimationValue,
            )
        } else {
            colorResource(R.color.text_on_primary)
        }

        // combinedClickable with no indication detects a double tap without a ripple; onClick is a
        // required parameter, so an empty lambda fills it, and the suspend callback is launched in
        // the composable's scope.
        Toolbar(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onDoubleClick = {
                        coroutineScope.launch {
                            onDoubleClickToolbar.invoke()
                        }
                    },
                    onClick = {},
                ),
            title = board.title,
            titleColor = titleDp,
            contentColor = topBarTextColor,
            containerColor = Color.Transparent,
            onClickBack = actions.onClickBack,
            actionMenu = {
                Row {
                    // All three action icons use topBarTextColor, so they follow the same
                    // dark-mode shift as the toolbar's content.
                    IconButton(
                        onClick = actions.onClickNewPost,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_navigation_new_post),
                            contentDescription = stringResource(R.string.workboard_menu_write),
                            tint = topBarTextColor,
                        )
                    }
                    IconButton(
                        onClick = {
                            actions.onClickSearch(board)
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_navigation_search),
                            contentDescription = stringResource(R.string.menu_search),
                            tint = topBarTextColor,
                        )
                    }
                    IconButton(
                        onClick = {
                            actions.onClickSideMenu()
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_navigation_setting),
                            contentDescription = stringResource(R.string.setting),
                            tint = topBarTextColor,
                        )
                    }
                }
            },
        )
    }
}

/**
 * Lazy list: the board info and notices come first, then either the empty placeholder or the paged
 * posts with an end marker.
 */
@Composable
fun BoardPostListScreen(
    toolbarState: ToolbarState,
    listState: LazyListState,
    board: BoardDetailDto,
    actions: BoardHomeActions,
    posts: LazyPagingItems<PostDto>,
) {
    // True only after refresh has finished without error and returned zero items; while loading or
    // after an error it stays false, so the post branch runs with zero rows.
    val isEmpty by remember {
        derivedStateOf { posts.loadState.refresh is LoadState.NotLoading && posts.itemCount == 0 }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = toolbarState.graphicsLayerAlpha }
            .pointerInput(Unit) {
                // Any press on the list stops an ongoing fling before other gestures are handled.
                detectTapGestures(
                    onPress = { listState.stopScroll() },
                )
            },
        state = listState,
    ) {
        // The info and notices items are always present, even with no notices, so posts start at
        // list index 2 and firstVisibleItemIndex > 0 in BoardTopBar means the info section has
        // scrolled away.
        item {
            BoardInfoSection(board)
        }

        item {
            // NoticesSection supplies only the notice post id; the board id is added here for
            // onClickNotice.
            NoticesSection(board.notices) { noticeId ->
                actions.onClickNotice.invoke(board.id, noticeId)
            }
        }

        if (isEmpty) {
            item {
                EmptyUi(board.isSharedByGrid, actions.onClickNewPost)
            }
        } else {
            // itemKey gives paging-backed rows stable keys; each row builds a PostItems for posts,
            // board and actions and invokes it with the index.
            items(
                count = posts.itemCount,
                key = posts.itemKey(),
            ) { index ->
                with(PostItems(posts, board, actions)) { invoke(index) }
            }

            // The end marker is added only after the append load reports that no pages remain.
            if (posts.loadState.append.endOfPaginationReached) {
                item {
                    EndReachedUi()
                }
            }
        }
    }
}

/**
 * Header block with badges, title and an optional description of up to two lines.
 */
@Composable
fun BoardInfoSection(board: BoardDetailDto) {
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // ENTERPRISE boards show only the all-members badge; other boards may show the group
            // badge, followed by a 4dp gap, and, when PRIVATE, the private badge.
            if (board.boardType == BoardType.ENTERPRISE) {
                Image(
                    painter = painterResource(id = R.drawable.ic_workboard_all_badge),
                    contentDescription = null,
                    modifier = Modifier.padding(bottom = 4.dp),
                )
            } else {
                if (board.isSharedByGrid) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_badge_group_user),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = 4.dp),
                    )

                    Spacer(Modifier.width(4.dp))
                }
                if (board.boardType == BoardType.PRIVATE) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_workboard_private),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = 4.dp),
                    )
                }
            }
        }

        Text(
            text = board.title,
            fontSize = 18.sp,
            lineHeight = 26.64.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.text_on_primary),
        )

        // Copied into a local so the null check smart casts; with no description, the spacer and
        // text are skipped.
        val description = board.description
        if (description != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = description,
                fontSize = 13.sp,
                lineHeight = 19.24.sp,
                color = colorResource(id = R.color.text_on_secondary),
                maxLines = 2,
            )
        }
    }
}

/**
 * Placeholder at least 380dp tall, centred; the grid variant adds an image and uses a different
 * message, and the button calls onClick.
 */
@Composable
fun EmptyUi(
    isGrid: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 380.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isGrid) {
                Image(
                    painter = painterResource(R.drawable.ic_workboard_grid_empty),
                    contentDescription = null,
                )

                Spacer(Modifier.height(6.dp))
            }

            val text = if (isGrid) {
                stringResource(R.string.workboard_msg_empty_board_grid)
            } else {
                stringResource(R.string.workboard_msg_empty_board)
            }

            Text(
                text = text,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                color = colorResource(R.color.text_on_quaternary),
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(16.dp))
            // Because background comes after clickable, it fills the clickable text area inside
            // the rounded Surface.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = colorResource(R.color.primary),
            ) {
                Text(
                    modifier = Modifier
                        .clickable(
                            onClick = onClick,
                        )
                        .background(colorResource(R.color.workboard_text_block_background))
                        .padding(horizontal = 14.dp, vertical = 8.5.dp),
                    text = stringResource(R.string.workboard_create_post),
                    fontSize = 13.sp,
                    lineHeight = 19.sp,
                    color = colorResource(R.color.link_color),
                )
            }
        }
    }
}

/**
 * End-of-list marker; the 20dp padding plus the extra 90dp gives 110dp of space below the text.
 */
@Composable
fun EndReachedUi() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .padding(bottom = 90.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.workboard_no_more_post),
            fontSize = 13.sp,
            lineHeight = 19.sp,
            color = colorResource(R.color.text_on_quaternary),
        )
    }
}

/**
 * One notice row: a bold label, a single-line title and a chevron, with the whole row clickable.
 */
@Composable
fun NoticeItem(
    notice: BoardNoticeTitleDto,
    onClickNoticeItem: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.workboard_notification_background))
            .clickable(
                onClick = onClickNoticeItem,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            shape = RoundedCornerShape(3.dp),
            color = colorResource(R.color.primary),
            border = BorderStroke(0.5.dp, color = Color.Black.copy(alpha = 0.12f)),
        ) {
            Text(
                text = stringResource(R.string.workboard_notice),
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                lineHeight = 15.72.sp,
                color = colorResource(R.color.yellow_orange),
                modifier = Modifier.padding(horizontal = 2.dp),
            )
        }

        // weight(1f) lets the title take the leftover width, so the chevron stays at the end and
        // long titles are cut with an ellipsis on one line.
        Text(
            text = notice.title,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .weight(1f),
            color = colorResource(R.color.text_on_primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Image(
            painter = painterResource(R.drawable.next_gray),
            contentDescription = null,
            modifier = Modifier.padding(8.dp),
        )
    }
}

/**
 * Renders nothing for an empty list, though its LazyColumn item still exists; each row reports its
 * notice's postId, and items are spaced 8dp apart.
 */
@Composable
fun NoticesSection(
    notices: List<BoardNoticeTitleDto>,
    onClickNoticeItem: (Long) -> Unit,
) {
    if (notices.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(bottom = 26.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            for (notice in notices) {
                NoticeItem(
                    notice = notice,
                    onClickNoticeItem = { onClickNoticeItem(notice.postId) },
                )
            }
        }
    }
}
