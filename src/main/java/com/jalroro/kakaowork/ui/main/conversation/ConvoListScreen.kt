/*
 * Renders a conversation list: a task menu row on top, then one row per conversation separated by
 * thin dividers, all inside a LazyColumn. ConvoListScreen shares the list state between rendering,
 * a delayed voice chat status request for the rows on screen, and a scroll-to-top listener fed by
 * the view model. Voice chat status arrives as a map keyed by conversation id and is looked up per
 * row. Clicks and long clicks go back out through convoListEvent. TaskMenuItem turns the task
 * count into styled summary text and uses TaskImage to draw a dot when the count is positive.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.ConvoComposeItem
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.composable.rememberDefaultRipple
import kotlinx.coroutines.delay

@Composable
fun ConvoListScreen(
    taskCount: Int,
    viewModel: ConvoListViewModel,
    convoList: List<ConversationUiModel>,
    key: Long,
    spaceColor: Int,
    convoListEvent: (ConvoListEvent) -> Unit
) {

    val listState = rememberLazyListState()
    val voiceChatState by viewModel.voiceChatState.collectAsStateWithLifecycle(mapOf())

    // Restarts whenever the first visible index, key or list size changes. A restart cancels the
    // running delay, so during fast scrolling only the position held for 500 ms leads to a
    // request.
    LaunchedEffect(key1 = listState.firstVisibleItemIndex, key, convoList.size) {
        delay(500)
        // Request voice chat status for the conversations currently on screen
        val ids = arrayListOf<Long>()
        // Only items whose key is a Long are collected; conversation rows are keyed by
        // conversation id. The list can be empty if nothing is laid out yet.
        listState.layoutInfo.visibleItemsInfo.forEach { item ->
            if (item.key is Long) ids.add(item.key as Long)
        }
        // No request is sent while the account id is still null.
        val id = viewModel.accountId.value
        if (id != null) viewModel.voiceChatRepository.requestCheckVoiceChats(id, ids)
    }

    // Keyed on Unit, so the collector starts once and runs for as long as the screen stays
    // composed. Each emission jumps to index 0, the task menu header.
    LaunchedEffect(key1 = Unit) {
        viewModel.scrollToTop.collect {
            listState.scrollToItem(0)
        }
    }
    LazyColumn(state = listState) {
        item {
            TaskMenuItem(taskCount = taskCount, onClick = remember(taskCount, convoListEvent) {
                { convoListEvent(ConvoListEvent.ClickNewTodo(taskCount)) }
            })
            Spacer(modifier = Modifier.height(4.dp))
        }
        // Keying rows by conversation id keeps each row's state attached to its conversation when
        // the list reorders. LazyColumn throws if two items share a key, so ids must be unique.
        items(
            count = convoList.size,
            key = { index: Int -> convoList[index].conversation.id },
        ) { index: Int ->
            val item = convoList[index]
            // The long-click lambda only depends on convoListEvent because it receives the
            // conversation as an argument. It sends nothing when that argument is null.
            ConvoComposeItem(
                item.conversation,
                remember(convoListEvent, item) {
                    { convoListEvent(ConvoListEvent.ClickConversation(item.conversation)) }
                },
                remember(convoListEvent) {
                    { it?.let { convo -> convoListEvent(ConvoListEvent.LongClickConversation(convo.id)) } }
                },
                spaceColor,
                voiceChatState[item.conversation.id],
                item.userAndCustomStatusBadgeType
            )

            // Every row except the last gets a divider. Padding is applied before background, so
            // the line starts 16 dp in from the left edge.
            if (index != convoList.size - 1) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .padding(start = 16.dp)
                        .background(
                            color = colorResource(id = R.color.line01),
                            shape = RectangleShape
                        )
                )
            }
        }
    }
}

/**
 * Draws the task icon with an optional 5 dp dot in the Box's top-end corner. The dot sits inside
 * the icon's 7 dp end padding and uses the accent color unless another color is passed.
 */
@Composable
fun TaskImage(showBadge: Boolean, color: Color = colorResource(id = R.color.accent)) {
    Box(
        modifier = Modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_long_todo),
            contentDescription = null,
            modifier = Modifier.padding(end = 7.dp)
        )
        if (showBadge) {
            Canvas(
                modifier = Modifier
                    .size(5.dp)
                    .align(Alignment.TopEnd),
                onDraw = {
                    drawCircle(color)
                }
            )
        }
    }
}
@Composable
fun TaskMenuItem(context: Context = LocalContext.current, taskCount: Int, onClick: () -> Unit) {
    // The text is rebuilt only when taskCount changes, and the string resources are read from
    // context at that point.
    val text = remember(taskCount) {
        derivedStateOf {
            val builder = AnnotatedString.Builder()
            when {
                taskCount > 0 -> {
                    val summary = context.getString(R.string.task_badge_updated, taskCount)
                    // Only the first occurrence of the number is colored. For example, with a
                    // count of 12, start is the index of "12" in the formatted summary and end is
                    // start + 2.
                    val start = summary.indexOf(taskCount.toString())
                    val end = start + taskCount.toString().length
                    builder.append(summary)
                    builder.addStyle(SpanStyle(color = Color(0xFF3187E7)), start, end)
                }

                taskCount == 0 -> {
                    val summary = context.getString(R.string.task_badge_check)
                    builder.append(summary)
                }

                else -> builder.append("")
            }
            builder.toAnnotatedString()
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.convo_list_task_item))
            .background(
                colorResource(id = R.color.bg_emoji_bottomsheet),
                RectangleShape
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberDefaultRipple(),
                onClick = onClick
            )
            .padding(start = 30.dp, top = 15.dp, bottom = 19.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge dot appears only for a positive count, the same case that highlights the
        // number in the text.
        TaskImage(showBadge = taskCount > 0)
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text.value,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 17.dp.dpToSp(),
            fontStyle = FontStyle.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
