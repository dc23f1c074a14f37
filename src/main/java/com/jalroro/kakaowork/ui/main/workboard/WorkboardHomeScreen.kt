/*
 * Builds the workboard home screen in Compose. The first WorkboardHomeScreen overload collects
 * fixed boards, paged notifications and feeds, polling counts and the admin flag from the view
 * model. It also wires pull-to-refresh and scroll-to-top events, then hands plain values to the
 * second overload, which hosts a LazyColumn filled by workboardHomeListContent. User interactions
 * are not handled here; each composable reports them upward as WorkboardHomeActions values through
 * one actions callback. The remaining composables are small pieces: a board row, a section header,
 * an arrow button and two pill-shaped buttons.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.autoDeletePullRefreshState
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.ui.main.workboard.components.BoardSmallItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Renders the board section: a header, then a horizontally scrolling row with an optional
 * invitation pill, one BoardSmallItem per fixed board in list order, and a setting pill at the
 * end.
 */
@Composable
fun FixedBoardAndInvitationRow(
    boards: List<UserBoardDto>,
    invitationCount: Long,
    actions: (WorkboardHomeActions) -> Unit
) {
    // Remembered so the row's horizontal scroll offset survives recomposition.
    val scrollState = rememberScrollState()

    Column(modifier = Modifier.padding().fillMaxWidth()) {
        // The header row and its arrow both send ClickBoardList, so a tap on either opens the same
        // board list.
        SectionHeader(
            modifier = Modifier
                .clickable { actions(WorkboardHomeActions.ClickBoardList) },
            title = stringResource(id = R.string.workboard_board_shorten),
            endContent = {
                MoreButton(onClick = { actions(WorkboardHomeActions.ClickBoardList) })
            }
        )
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 26.dp)
                .fillMaxWidth()
                .horizontalScroll(scrollState),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Together with the row's spacedBy(8.dp) gap, this spacer leaves 16dp before the first
            // item (8 + 8), matching the trailing spacer at the end of the row.
            Spacer(modifier = Modifier.width(8.dp))
            // A count of zero or less hides the invitation pill entirely rather than showing "0".
            if (invitationCount > 0) {
                InvitationButton(
                    count = invitationCount,
                    onClick = { actions(WorkboardHomeActions.ClickInvitation) },
                )
            }
            // The badge comes from the entry's updated flag, and a click reports only the board
            // id.
            boards.forEach { 
                BoardSmallItem(
                    modifier = Modifier
                        .clickable { actions(WorkboardHomeActions.ClickBoard(it.board.id)) },
                    board = it.board,
                    showBadge = it.updated
                )
            }
            // With no fixed boards the pill shows the add icon and the fixed-board-setting label.
            // With one or more boards it shows the setting icon and the generic setting label.
            val isFixedBoardEmpty = boards.isEmpty()
            FixedBoardSetting(
                painter = painterResource(
                    id = if (isFixedBoardEmpty) R.drawable.ic_workboard_fixed_board_add
                    else R.drawable.ic_workboard_fixed_board_setting
                ),
                text =  stringResource(
                    id = if (isFixedBoardEmpty) R.string.workboard_fixed_board_setting
                    else R.string.setting
                ),
                onClick = { actions(WorkboardHomeActions.OpenFixedBoardSetting(boards.map { it.board })) },
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Draws a pill with a 40dp corner radius, a primary tint at 8% alpha and a matching 1dp border.
 * Only the inner Row is clickable, so the tap area is the icon plus the text.
 */
@Composable
fun FixedBoardSetting(painter: Painter, text: String, onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(40.dp),
        color = colorResource(id = R.color.primary).copy(alpha = 0.08f),
        border = BorderStroke(
            1.dp,
            colorResource(
                id = R.color.onPrimary
            ).copy(alpha = 0.08f)
        )
    ) {
        Row(
            modifier = Modifier.clickable(onClick = onClick)
        ) {
            // The image has no content description, so the text is the only label for
            // accessibility.
            Image(painter = painter, contentDescription = null)
            Text(
                text = text,
                color = colorResource(id = R.color.text_on_primary),
            )
        }
    }
}

/**
 * Shows the invitation count as bare text inside the same pill style as FixedBoardSetting. The
 * clickable modifier sits on the Text, so only the text bounds react to taps.
 */
@Composable
fun InvitationButton(count: Long, onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(40.dp),
        color = colorResource(id = R.color.primary).copy(alpha = 0.08f),
        border = BorderStroke(
            1.dp,
            colorResource(
                id = R.color.onPrimary
            ).copy(alpha = 0.08f)
        )
    ) {
        Text(
            modifier = Modifier.clickable(onClick = onClick),
            text = count.toString(),
            color = colorResource(id = R.color.text_on_primary),
        )
    }
}

/**
 * Draws a 32dp tappable arrow. The unbounded ripple radius of 16dp is half the box size, so the
 * ripple circle just fills the box.
 */
@Composable
fun MoreButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Remembered so the same interaction source survives recomposition and ripple state is not
    // lost.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = modifier
        .size(32.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = false, radius = 16.dp),
            enabled = true,
            role = Role.Button,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        Image(painter = painterResource(id = R.drawable.next_gray), contentDescription = null)
    }
}

/**
 * Lays out a title, with an optional accent-coloured subText after it, on the left and endContent
 * on the right. The caller's modifier comes before the padding, so a caller-supplied clickable
 * also covers the padded area.
 */
@Composable
fun SectionHeader(
    modifier: Modifier = Modifier,
    title: String,
    subText: String? = null,
    endContent: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 11.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 26.5.sp,
            )
            // When subText is null, both the spacer and the second text are skipped.
            subText?.let {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = subText,
                    color = colorResource(id = R.color.accent),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 26.5.sp,
                )
            }
        }
        // The default endContent is an empty lambda, which renders nothing.
        endContent()
    }
}

/**
 * Stateful entry point that turns view-model flows into values and owns the refresh and scroll
 * side effects.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkboardHomeScreen(
    model: WorkboardMainViewModel,
    actions: (WorkboardHomeActions) -> Unit
) {
    // Until the first emission the screen uses these defaults, an empty board list and
    // PollingDto.DEFAULT.
    val fixedBoards by model.fixedBoards.collectAsStateWithLifecycle(emptyList())
    val notifications = model.notifications.collectAsLazyPagingItems()
    val feeds = model.feeds.collectAsLazyPagingItems()
    val polling by model.notificationCount.collectAsStateWithLifecycle(PollingDto.DEFAULT)
    // Invitations read the newCount field, while notifications read the count field.
    val invitationCount = polling.invitationNotificationNewCount.newCount
    val notificationCount = polling.notificationNewCount.count
    val isAdmin by model.isAdmin.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()
    val refreshState = autoDeletePullRefreshState(56.dp)
    // The effect exists only while isRefreshing is true. Its constant key does not restart it;
    // once endRefresh clears the flag, the effect leaves composition, and the next pull starts a
    // new one. refresh runs before endRefresh, so the indicator stays up until refresh returns.
    if (refreshState.isRefreshing) {
        // Short pause so the refresh indicator stays visible before reloading
        LaunchedEffect(true) {
            delay(500)
            model.refresh()
            refreshState.endRefresh()
        }
    }

    // Collected for as long as the screen stays in composition. Every event scrolls the list to
    // its first item, whatever the event carries.
    LaunchedEffect(Unit) {
        model.eventFlow
            .onEach { lazyListState.scrollToItem(0) }
            .launchIn(this)
    }
    // The nested-scroll connection lets overscroll at the top of the list drive the
    // pull-to-refresh state. The indicator is declared after the content, so it draws on top of
    // it.
    Box(
        modifier = Modifier
            .nestedScroll(refreshState.nestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        WorkboardHomeScreen(
            fixedBoards,
            invitationCount,
            notificationCount,
            notifications,
            feeds,
            lazyListState,
            isAdmin,
            actions
        )
        PullToRefreshContainer(
            modifier = Modifier.align(Alignment.TopCenter),
            state = refreshState,
            containerColor = colorResource(id = R.color.white)
        )
    }
}

/**
 * Stateless overload, so the list can be shown from plain values without a view model.
 */
@Composable
fun WorkboardHomeScreen(
    fixedBoards: List<UserBoardDto>,
    invitationCount: Long,
    notificationCount: Long,
    notifications: LazyPagingItems<NotificationDto>,
    feeds: LazyPagingItems<PostDto>,
    lazyListState: LazyListState,
    isAdmin: Boolean,
    actions: (WorkboardHomeActions) -> Unit,
) {
    // Held here so the notification filter's open or closed state persists across recompositions.
    // It resets when this screen leaves composition.
    val isNotificationFilterOpened = remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = lazyListState
    ) {
        // The arguments are positional and in a different order from this function's parameters,
        // so any reordering must follow workboardHomeListContent's own signature.
        workboardHomeListContent(
            notifications,
            feeds,
            fixedBoards,
            invitationCount,
            actions,
            notificationCount,
            isNotificationFilterOpened,
            isAdmin,
        )
    }
}
