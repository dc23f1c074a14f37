/*
 * Shows a filtered list of posts under a toolbar whose title comes from the filter type. The outer
 * composable reads the view model's UI state and picks what goes below the toolbar. The inner
 * overload collects the paged posts and shows an empty screen, placeholders or post cards. Each
 * card action is passed to the given FilteredPostsActions. One list state is created outside and
 * shared, so the toolbar's shadow elevation follows the list's scroll.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.composable.getElevation
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import com.jalroro.kakaowork.ui.main.workboard.components.FeedItemActions
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen
import com.jalroro.kakaowork.ui.main.workboard.components.PlaceHolder
import com.jalroro.kakaowork.ui.main.workboard.components.PostUi
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp
import com.jalroro.kakaowork.ui.main.workboard.components.BoardTitleUi

@Composable
fun FilteredPostsScreen(
    model: FilteredPostsViewModel,
    actions: FilteredPostsActions,
) {
    // This state is remembered at the outer level and shared by the toolbar and the list, so both
    // read one scroll position.
    val lazyListState = rememberLazyListState()
    val uiState by model.uiState
    // The type is read from the model, not from uiState, so the toolbar title appears in every
    // state, including loading.
    val filteredPostsType = model.filteredPostsType

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            shadowElevation = lazyListState.getElevation().dp
        ) {
            Toolbar(
                title = stringResource(filteredPostsType.titleRes),
                onClickBack = actions.onClickBack,
            )
        }

        // Binding the delegated uiState to a local val is what lets the branches smart-cast it,
        // for example to Complete.
        when (val state = uiState) {
            is FilteredPostsViewModel.UiState.Complete -> {
                // This resolves to the overload that takes the Complete state, the filter type and
                // the shared list state.
                FilteredPostsScreen(
                    state,
                    filteredPostsType,
                    lazyListState,
                    actions
                )
            }
            is FilteredPostsViewModel.UiState.InComplete -> Unit
            // NotLoading shows the loading screen. An InComplete state, in the branch above,
            // leaves the area under the toolbar empty.
            FilteredPostsViewModel.UiState.NotLoading -> {
                LoadingScreen()
            }
        }
    }
}

@Composable
fun FilteredPostsScreen(
    complete: FilteredPostsViewModel.UiState.Complete,
    type: FilteredPostsType,
    lazyListState: LazyListState,
    actions: FilteredPostsActions,
) {
    // The paged items stay collected while this composable is in composition. They provide the
    // item count, the load states and access by index.
    val filteredPostsItems = complete.posts.collectAsLazyPagingItems()
    // The empty screen appears only once paging reports no further pages and nothing was loaded.
    // While the first load is still running, the count is also zero but the end is not reached, so
    // the list branch shows instead.
    if (filteredPostsItems.loadState.append.endOfPaginationReached
        && filteredPostsItems.itemCount == 0) {
        // Both the icon and the text come from the filter type, so each filter has its own empty
        // message.
        EmptyScreen(
            icon = painterResource(type.emptyIconRes),
            text = stringResource(type.emptyStringRes),
        )
    } else {
        // Reading an item by index in the loop below also tells the pager which positions are on
        // screen. That is what triggers loading of further pages as the user scrolls.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState
        ) {
            // Each slot is either a loaded post or null. Nulls are rendered as fixed-height
            // placeholders.
            items(filteredPostsItems.itemCount) { index ->
                val post = filteredPostsItems[index]
                // Items not loaded yet are shown as placeholders
                if (post == null) {
                    PlaceHolder(Modifier.height(200.dp))
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Every card action is forwarded unchanged to the matching
                        // FilteredPostsActions callback. The board title is passed in as the card
                        // content. A tap on it calls onClickBoard with the post's board id. Only
                        // the first post's title gets 8 dp of top padding; every later one gets 26
                        // dp.
                        PostUi(
                            post = post,
                            actions = FeedItemActions(
                                onClickPost = actions.onClickPost,
                                onClickReaction = actions.onClickReaction,
                                onLongClickReaction = actions.onLongClickReaction,
                                onClickProfile = actions.onClickProfile,
                                onClickDownload = actions.onClickDownload,
                                onClickCopyLink = actions.onClickCopyLink,
                                onClickBookmark = actions.onClickBookmark,
                                onClickMoreMenu = actions.onClickMoreMenu,
                            ),
                            content = {
                                BoardTitleUi(
                                    post = post,
                                    modifier = Modifier.padding(
                                        top = if (index == 0) 8.dp else 26.dp,
                                        bottom = 8.dp,
                                    ),
                                    onClick = { actions.onClickBoard(post.board.id) }
                                )
                            }
                        )
                        // An 8 dp gap follows every loaded post, including the last one.
                        // Placeholders get no gap.
                        Spacer8dp()
                    }
                }
            }
        }
    }
}
