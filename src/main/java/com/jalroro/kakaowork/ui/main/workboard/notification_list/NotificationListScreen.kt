package com.jalroro.kakaowork.ui.main.workboard.notification_list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KWScrollableTabRow
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.composable.autoDeletePullRefreshState
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.ui.main.workboard.components.NotificationProfile
import com.jalroro.kakaowork.ui.main.workboard.components.PlaceHolder
import com.jalroro.kakaowork.ui.main.workboard.components.Utils
import com.jalroro.kakaowork.ui.main.workboard.components.desc
import com.jalroro.kakaowork.ui.main.workboard.components.title
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun NotificationListScreen(model: NotificationListViewModel, actions: NotificationListScreenActions) {
    // Any state other than Complete renders nothing.
    val uiState = model.uiState.value
    if (uiState is NotificationListViewModel.UiState.Complete) {
        NotificationListScreen(uiState, actions)
    }
}

@Composable
fun NotificationTabUi(items: LazyPagingItems<NotificationDto>, onClick: (NotificationDto) -> Unit) {
    // The empty placeholder shows only once paging has reached the end and still holds no items.
    // Before the first load finishes, the count is also 0, but the end is not yet reached, so an
    // empty list shows instead.
    val haveNoItemEver = items.loadState.append.endOfPaginationReached && items.itemCount == 0
    if (haveNoItemEver) {
        BoxWithConstraints {
            NoContentPlaceHolder()
        }
    } else {
        LazyColumn(Modifier.fillMaxSize()) {
            items(items.itemCount) { index ->
                items[index].let {
                    if (it == null) {
                        // A null item is a page slot that has not loaded yet. It shows a fixed
                        // 100dp placeholder and no separator.
                        PlaceHolder(Modifier.height(100.dp))
                    } else {
                        NotificationUi(it, { onClick(it) })
                        // A 0.5dp separator follows every loaded item, including the last one.
                        Spacer(
                            Modifier
                                .fillMaxWidth(1f)
                                .height(0.5.dp)
                                .background(colorResource(R.color.line01), RectangleShape)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun NotificationUi(dto: NotificationDto, onClick: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                if (dto.read) colorResource(R.color.primary) else colorResource(R.color.workboard_notification_background),
                RectangleShape
            )
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
        ) {
            NotificationProfile(dto, 42.dp)
            Spacer(Modifier.width(12.dp))
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = dto.title(),
                    fontSize = 14.sp,
                    color = colorResource(R.color.tooltip_text),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    lineHeight = 20.sp
                )
                // With no description, both the text and its 4dp gap are left out.
                dto.desc()?.let {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = it,
                        fontSize = 14.sp,
                        color = colorResource(R.color.tooltip_text),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weight gives the board title only the width left after the time text. A
                    // long title is ellipsized, so the elapsed time is not pushed out of the row.
                    Text(
                        text = dto.board.title,
                        color = colorResource(R.color.tooltip_text).copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                        lineHeight = 18.sp
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        Utils.elapseTimeFormat(context, dto.createdAt),
                        color = colorResource(R.color.tooltip_text).copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Clip,
                        fontSize = 12.sp,
                        lineHeight = 18.sp
                    )
                }
            }
        }
}

@Composable
fun TabItem(title: String, selected: Boolean, onClick: ()->Unit) {
    Surface(
        modifier = Modifier
            .selectable(selected, onClick = onClick)
            .padding(8.dp),
        color = colorResource(R.color.primary)
    ) {
        Text(
            text = title,
            fontSize = 18.sp,
            color = colorResource(if (selected) R.color.text_on_primary else R.color.text_on_primary_alpha_20),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPagerApi::class)
@Composable
fun NotificationListScreen(complete: NotificationListViewModel.UiState.Complete, actions: NotificationListScreenActions) {
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(0)
    // The toolbar shows 0 until the first count is emitted.
    val unreadCountState = complete.newCount.collectAsStateWithLifecycle(0L)
    val allNotification = complete.all.collectAsLazyPagingItems()
    val personalNotification = complete.personal.collectAsLazyPagingItems()

    val state = autoDeletePullRefreshState()
    // LaunchedEffect(true) starts once for each refresh. It stays in composition while
    // isRefreshing is true, and it leaves once endRefresh clears the flag. That lets the next pull
    // start a fresh effect.
    if (state.isRefreshing) {
        // Reload both lists and the unread count after a short delay, then stop the indicator
        LaunchedEffect(true) {
            delay(500L)
            // LazyPagingItems.refresh() only triggers a reload and returns at once. The indicator
            // therefore ends before the new pages arrive.
            allNotification.refresh()
            personalNotification.refresh()
            actions.refreshNewCount()
            // This must stay last. It removes the effect from composition, which cancels anything
            // placed after it.
            state.endRefresh()
        }
    }

    // This routes list scrolling into the pull-to-refresh state. The container is declared after
    // the column, so it draws over the content at the top.
    Box(Modifier.nestedScroll(state.nestedScrollConnection)) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Toolbar(
                titleRes = R.string.alert_title,
                subtitle = unreadCountState.value.toString(),
                onClickBack = actions.onClickBack,
                actionMenu = {
                    Surface(color = colorResource(R.color.primary)) {
                        Text(
                            text = stringResource(id = R.string.workboard_read_all),
                            modifier = Modifier.clickable {
                                scope.launch {
                                    // A failure in read-all is swallowed here. The lists are
                                    // reloaded only when it succeeds, and the unread count is not
                                    // refreshed in either case.
                                    runCatching {
                                        actions.onClickReadAllNotification()
                                    }.onSuccess {
                                        allNotification.refresh()
                                        personalNotification.refresh()
                                    }
                                }
                            },
                            color = colorResource(R.color.text_secondary),
                            fontSize = 16.sp
                        )
                    }
                })

            KWScrollableTabRow(pagerState = pagerState) {
                // Tab selection comes from the pager's current page, so swiping also moves the
                // highlight.
                val selectedAll = pagerState.currentPage == 0
                // These are keyed on scope and pagerState, so the same lambda instance is reused
                // across recompositions.
                val onClickAll = remember<() -> Unit>(scope, pagerState) {
                    {
                        scope.launch {
                            pagerState.animateScrollToPage(0)
                        }
                    }
                }
                TabItem(title = stringResource(R.string.search_result_all), onClick = onClickAll, selected = selectedAll)

                val selectedMention = pagerState.currentPage == 1
                val onClickMention = remember<() -> Unit>(scope, pagerState) {
                    {
                        // The event fires on every click of this tab, even when it is already
                        // selected.
                        Analytics.event("워크보드_알림센터", "나를 멘션 탭 클릭", null)
                        scope.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    }
                }
                TabItem(title = stringResource(R.string.workboard_mention_me), onClick = onClickMention, selected = selectedMention)
            }

            // The count must match the two tabs above. Page 0 is all notifications, and every
            // other index gets the personal list.
            HorizontalPager(
                count = 2,
                state = pagerState,
            ) { index ->
                NotificationTabUi(if (index == 0) allNotification else personalNotification, actions.onClickNotification)
            }
        }
        PullToRefreshContainer(
            state = state,
            modifier = Modifier.align(alignment = Alignment.TopCenter),
            containerColor = colorResource(R.color.white)
        )
    }
}
