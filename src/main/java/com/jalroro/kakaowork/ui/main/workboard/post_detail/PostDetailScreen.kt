/*
 * Renders the detail view of a workboard post from a PostDetailViewModel.UiState and sends user
 * actions back out through the event callback. The outer PostDetailScreen creates one
 * LazyListState and passes it to both the toolbar and the inner list overload, so the toolbar's
 * layout follows the list's scroll position. A Complete state shows the post, a comment-count
 * header and each child entry. A child is drawn either as a comment or as a system notice. An
 * InComplete state only reacts to its error, and NotLoading shows just the toolbar.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.ui.main.workboard.components.PostDetailCommentUi
import com.jalroro.kakaowork.ui.main.workboard.components.PostDetailUi
import com.jalroro.kakaowork.ui.main.workboard.components.Utils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostDetailScreen(
    state: PostDetailViewModel.UiState,
    event: (PostDetailEvent) -> Unit = {}
) {
    val context = LocalContext.current
    // Hoisted here rather than inside the list so the toolbar can read the first visible index and
    // the inner overload can scroll it.
    val lazyListState = rememberLazyListState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Column {
        // The nested-scroll connection is attached to the column that wraps both the toolbar and
        // the list, so scroll deltas from the list pass through it.
        Column(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)) {
            // The third argument is true only while list item 0, the post itself, is the first
            // visible item. This gives a single bold title at the top and the two-line title with
            // the author once the post scrolls away. Reading firstVisibleItemIndex here recomposes
            // the toolbar as the list scrolls.
            PostDetailToolbar(
                state,
                onClickBack = {
                    event(PostDetailEvent.Back)
                },
                lazyListState.firstVisibleItemIndex == 0
            )
            when (state) {
                is PostDetailViewModel.UiState.Complete -> {
                    // The named arguments select the overload that takes a Complete state.
                    PostDetailScreen(
                        uiState = state,
                        lazyListState = lazyListState,
                        event = event,
                    )
                }
                is PostDetailViewModel.UiState.InComplete -> {
                    // Keyed on state, so each distinct error state shows its toast or navigates
                    // once, instead of on every recomposition.
                    LaunchedEffect(state) {
                    when {
                        // A 404 leaves the screen without a message. A 403 shows a toast and then
                        // leaves. Any other error, including one that is not a NeroError, only
                        // shows a toast and stays on the screen with an empty toolbar.
                        state.e is NeroError && (state.e as NeroError).statusCode == "404" -> {
                            event(PostDetailEvent.Back)
                        }
                        state.e is NeroError && (state.e as NeroError).statusCode == "403" -> {
                            context.showToast(R.string.workboard_not_permitted_board)
                            event(PostDetailEvent.Back)
                        }
                        else -> {
                            context.showToast(R.string.error_unknown)
                        }
                    }
                    }
                }

                // Nothing is drawn below the toolbar, and the toolbar shows empty title strings.
                PostDetailViewModel.UiState.NotLoading -> {}
            }
        }
    }
}

/**
 * Draws a pin or unpin notice with the acting user's name and the elapsed time. A null user puts
 * an empty name into the string. Any other type gives an empty first line but still shows the
 * time.
 */
@Composable
fun PostDetailSystemPostUi(post: PostDto) {
    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .background(
                colorResource(id = R.color.workboard_post_detail_comment_background),
                shape = RectangleShape
            )
            .padding(16.dp)
    ) {
        val text = when (post.type) {
            PostType.SYSTEM_NOTICE_PIN -> stringResource(
                id = R.string.workboard_notice_pinned,
                post.user?.getName() ?: ""
            )
            PostType.SYSTEM_NOTICE_UNPIN -> stringResource(
                id = R.string.workboard_notice_unpinned,
                post.user?.getName() ?: ""
            )
            else -> ""
        }
        Text(
            text = text,
            fontSize = 14.sp,
            color = colorResource(id = R.color.text_on_primary)
        )
        Text(
            text = Utils.elapseTimeFormat(LocalContext.current, post.createdAt),
            modifier = Modifier.padding(top = 3.dp),
            fontSize = 13.sp,
            color = colorResource(id = R.color.text_on_primary)
        )
    }
}

/**
 * Title and subtitle come only from a Complete state: the board title, and the post author wrapped
 * in a string resource. Every other state yields two empty strings, so the back button stays
 * usable while loading or on error.
 */
@Composable
fun PostDetailToolbar(
    state: PostDetailViewModel.UiState,
    onClickBack: () -> Unit,
    singleLineTitle: Boolean
) {
    val containerColor = colorResource(id = R.color.primary)
    val contentColor = colorResource(id = R.color.text_on_primary)
    val (title, subTitle) = if (state is PostDetailViewModel.UiState.Complete) {
        val title = state.post.board.title
        val subTitle = stringResource(
            R.string.workboard_post_from,
            state.post.user.getName()
        )
        Pair(title, subTitle)
    } else {
        Pair("", "")
    }
    Row(
        modifier = Modifier
            .background(containerColor, RectangleShape)
            .padding(start = 4.dp, end = 16.dp)
            .fillMaxWidth(fraction = 1f)
            .height(56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // backBtn
        Surface(
            color = containerColor,
            contentColor = contentColor
        ) {
            IconButton(
                modifier = Modifier
                    .background(containerColor, RectangleShape),
                onClick = onClickBack
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "",
                    tint = contentColor
                )
            }
        }

        // At the top of the list: one 17sp bold line. After scrolling: a 15sp title over a 10sp
        // subtitle at 40% alpha. Each line is cut to one line with an ellipsis.
        if (singleLineTitle) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = contentColor
            )
        } else {
            // weight(1f) gives the text the width left after the back button, which lets the
            // ellipsis take effect instead of pushing the row past its end padding.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    fontSize = 15.sp,
                    lineHeight = 21.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = contentColor
                )
                Spacer(Modifier.height(1.dp))
                Text(
                    text = subTitle,
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = contentColor.copy(alpha = 0.4f)
                )
            }
        }
    }
}

/**
 * Lays out the list as item 0 for the post, item 1 for the comment-count header, then one item per
 * child in the order they are given.
 */
@Composable
fun PostDetailScreen(
    uiState: PostDetailViewModel.UiState.Complete,
    lazyListState: LazyListState,
    event: (PostDetailEvent) -> Unit
) {
    val post = uiState.post
    // A null children list is treated as empty, giving a count of 0, no header divider and no
    // child rows.
    val children = post.children ?: emptyList()

    // Runs again whenever a new Complete state arrives. If focusCommentId matches no child,
    // indexOfFirst returns -1, the takeIf filters it out, and no scroll happens.
    LaunchedEffect(uiState) {
        uiState.focusCommentId?.let { focusCommentId ->
            children.indexOfFirst { dto -> dto.id == focusCommentId }
                .takeIf { it >= 0 }
                ?.let { scrollIndex ->
                    // +1 for the post item
                    lazyListState.scrollToItem(scrollIndex + 1)
                }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(fraction = 1f)
    ) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .weight(1f)
        ) {
            // Keying by id lets LazyColumn keep each item's state when the list changes. Keys must
            // be unique across the post and its children, or LazyColumn throws.
            item(key = post.id) {
                PostDetailUi(post, event)
            }
            item {
                // Only PLAIN children are counted. For example, 3 comments plus 1 pin notice shows
                // a count of 3 while 4 rows are listed.
                Text(
                    text = stringResource(
                        R.string.workboard_count_of_all_comment,
                        children.count { it.type == PostType.PLAIN }),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    color = colorResource(id = R.color.text_on_tertiary),
                    fontSize = 13.sp,
                    lineHeight = 17.sp
                )
                // The divider under the header is drawn only when at least one child row follows
                // it.
                if (children.isNotEmpty()) {
                    Divider()
                }
            }
            items(children, key = { item -> item.id }) { item ->
                when (item.type) {
                    // PLAIN children use the comment layout. Every other type, such as pin and
                    // unpin notices, uses PostDetailSystemPostUi.
                    PostType.PLAIN -> PostDetailCommentUi(post = item, event = event)
                    else -> PostDetailSystemPostUi(post = item)
                }

                // Every child row, including the last, is followed by a divider.
                Divider()
            }
        }
    }
}
