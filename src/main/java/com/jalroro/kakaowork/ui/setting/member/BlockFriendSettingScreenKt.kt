/*
 * Renders a settings screen that lists the blocked members of a space as a paged list, with an
 * unblock button on each row. The screen reads paged friends and the foreground space id from the
 * view model, and draws nothing until that id is positive. It also reloads the paging data each
 * time the view model's refresh flow emits. Back presses and unblock taps are passed up through
 * the event callback as BlockFriendUiEvent values. When paging reports its end with no items, an
 * empty placeholder takes the list's place.
 */
package com.jalroro.kakaowork.ui.setting.member

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.ui.user.getJobTitle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun BlockFriendSettingScreen(
    viewModel: BlockFriendSettingViewModel,
    event: (BlockFriendUiEvent) -> Unit
) {
    val listState = rememberLazyListState()
    val listItems = viewModel.blockFriends.collectAsLazyPagingItems()
    // The initial value of -1L makes the first composition return early until the flow emits a
    // real id.
    val foregroundSpaceId by viewModel.foregroundSpaceId.collectAsStateWithLifecycle(-1L)
    // This return comes after the list state and paging items are remembered, so they survive
    // while the id is unset. Zero or negative ids draw nothing at all, not even the scaffold or
    // its back button.
    if (foregroundSpaceId <= 0) return
    
    // Keyed on Unit, the collector starts once when this effect enters composition and is
    // cancelled when it leaves. Because it sits after the early return, it runs only while the
    // space id is positive. Each emission of refresh reloads the paging data from its first page.
    LaunchedEffect(Unit) {
        viewModel.refresh
            .onEach {
                listItems.refresh()
            }
            .launchIn(this)
    }

    KwScaffold(titleRes = R.string.block_member_management, onClickBack = { event(BlockFriendUiEvent.BackPressed) }) {
        // Both conditions must hold. During the first load endOfPaginationReached is still false,
        // so an empty LazyColumn shows instead of briefly flashing the placeholder.
        if (listItems.loadState.append.endOfPaginationReached && listItems.itemCount == 0) {
            EmptyView()
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // Indexing into the paging items also tells paging which positions are near the
                // viewport, so further pages load on scroll. Null entries (not yet loaded) render
                // no row.
                items(listItems.itemCount) { index ->
                    listItems[index]?.let { item ->
                        BlockFriendItem(foregroundSpaceId, item, event)
                    }
                }
            }
        }
    }
}

/**
 * The outer column centers the group on screen. The inner column keeps the image and message
 * left-aligned with each other.
 */
@Composable
fun EmptyView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty2),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )

            Text(
                text = stringResource(R.string.block_member_empty_msg),
                color = colorResource(id = R.color.text_sub),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Draws one blocked member as a row of avatar, name and job title, plus an unblock button. When
 * enableExternalConversation is false, the row is shown at half opacity and the button ignores
 * taps.
 */
@Composable
fun BlockFriendItem(
    currentSpaceId: Long,
    friend: SpaceFriend,
    event: (BlockFriendUiEvent) -> Unit
) {
    val user = friend.user
    val isEnable = friend.enableExternalConversation
    // The job title is resolved against the friend's space and the screen's current space id.
    val jobTitle = user.getJobTitle(friend.space, currentSpaceId, true)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.alpha(if (isEnable) 1f else 0.5f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                UserProfile(
                    modifier = Modifier.padding(
                        top = 9.dp, end = 12.dp, bottom = 9.dp
                    ),
                    size = 42.dp,
                    user = user,
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_badge_space_user),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 5.dp)
                    )

                    Text(
                        text = user.displayName,
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = jobTitle,
                        color = colorResource(id = R.color.text_sub),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(top = 1.dp)
                    )

                    // This badge shows how many departments there are beyond the first. A
                    // departmentCount of 3 gives "+2". A count of 1, or null (treated as 0), gives
                    // 0 or -1, so the badge is hidden even though countStr is still built.
                    val countStr = "+${(user.departmentCount ?: 0) - 1}"
                    if ((user.departmentCount ?: 0) - 1 > 0) {
                        Text(
                            text = countStr,
                            color = colorResource(id = R.color.alphaL3),
                            fontSize = 11.sp,
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .background(
                                    colorResource(id = R.color.btn_grey),
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 6.dp, vertical = 1.dp)
                        )
                    }
                }
            }

            // CenterEnd keeps the unblock button at the trailing edge, after the weighted text
            // column takes the remaining width.
            Box(contentAlignment = Alignment.CenterEnd) {
                Text(
                    text = stringResource(R.string.unblock),
                    color = colorResource(id = R.color.black_sub),
                    fontSize = 13.dp.dpToSp(),
                    modifier = Modifier
                        .clickable(enabled = isEnable) {
                            // The event carries the user's own spaceId, not currentSpaceId, so the
                            // unblock is addressed to the space the user belongs to.
                            event.invoke(
                                BlockFriendUiEvent.UnBlock(
                                    user.id,
                                    user.spaceId,
                                )
                            )
                        }
                        .border(
                            width = 0.5.dp,
                            color = colorResource(id = R.color.alphaL4),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 7.dp)
                )
            }
        }
    }
}
