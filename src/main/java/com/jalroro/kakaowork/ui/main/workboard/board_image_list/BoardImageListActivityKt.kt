/*
 * Shows a board's image attachments as a paged grid of square thumbnails under a toolbar. The
 * first composable reads the view model's UI state and passes it on only when it is Complete. The
 * overload collects that state's paging flow into lazy items and picks between an empty-photo
 * screen and the grid. Taps on the back button and on each thumbnail go to the actions object.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import coil.compose.AsyncImage

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.ui.empty.EmptyScreen

@Composable
fun BoardImageListScreen(
    model: BoardImageListViewModel,
    actions: BoardImageListActions,
) {
    val value = model.uiState.value
    // Any state other than Complete, such as loading, draws nothing at all.
    if (value is BoardImageListViewModel.UiState.Complete) {
        BoardImageListScreen(value, actions)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoardImageListScreen(
    complete: BoardImageListViewModel.UiState.Complete,
    actions: BoardImageListActions,
) {
    val board = complete.board
    // The returned items start empty, and their itemCount grows as pages arrive, which recomposes
    // this screen.
    val attachments = complete.flow.collectAsLazyPagingItems()
    val state = rememberLazyGridState()
    // The scroll connection is attached only to the column that wraps the toolbar.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Column {
        Column(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)) {
            Toolbar(
                title = board.title,
                onClickBack = actions.onClickBack,
            )
        }
        when {
            // Both checks are needed, because before the first load finishes itemCount is also 0
            // but endOfPaginationReached is still false. In that case the empty grid is shown
            // rather than the empty-photo screen.
            attachments.loadState.append.endOfPaginationReached && attachments.itemCount == 0 -> {
                EmptyScreen(
                    painterResource(id = R.drawable.ic_empty_photo),
                    stringResource(R.string.workboard_msg_empty_photo),
                )
            }
            else -> {
                AttachmentsGrid(
                    state = state,
                    attachments = attachments,
                    actions = actions,
                )
            }
        }
    }
}

@Composable
fun AttachmentsGrid(
    state: LazyGridState,
    attachments: LazyPagingItems<AttachmentDto>,
    actions: BoardImageListActions
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 110.dp),
        state = state,
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        items(
            count = attachments.itemCount,
            key = null,
        ) { index ->
            attachments[index]?.let { attachment ->
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clickable { actions.onClickImage(attachment) },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Crop fills the square and trims whatever overflows it.
                    AsyncImage(
                        model = attachment.thumbUrl,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // The overlay shades the top with 5% black and fades to transparent. The
                    // infinite end offset stands for the full height, so the fade spans the whole
                    // cell.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.Black.copy(alpha = 0.05f),
                                        Color.Transparent,
                                    ),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, Float.POSITIVE_INFINITY),
                                ),
                            )
                    )
                }
            }
        }
    }
}
