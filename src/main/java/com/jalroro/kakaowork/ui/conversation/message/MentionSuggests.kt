/*
 * Renders the mention-suggestion panel for a Compose screen. MentionSuggests draws an elevated,
 * height-capped panel with a top divider and passes everything to Suggests. Suggests turns the set
 * of suggestion items into a lazy list and picks a row for each item's type. Group entries
 * (everyone, board) share the GroupMention row layout, while user entries go to
 * UserListItemScreen. Every row reports a tap by passing its own MentionSuggestItem back through
 * the one onClick callback given to MentionSuggests.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.common.collect.ImmutableSet
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.ui.user.UserListItemScreen

/**
 * Builds one full-width tappable row: an icon, a bold title, and a muted subtitle that is cut to
 * two lines with an ellipsis, followed by a thin divider.
 */
@Composable
fun GroupMention(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    painter: Painter,
    title: String,
    subtitle: String
) {
    // clickable comes before padding, so the touch area and ripple also cover the 16dp horizontal
    // padding. Any modifier the caller passes is applied before both.
    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(42.dp)
            )

            Text(
                text = title,
                modifier = Modifier.padding(start = 12.dp),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 6.dp),
                color = colorResource(id = R.color.text_on_quaternary),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // The divider is inside the padded Column, so it is inset 16dp on each side rather than
        // spanning the full width.
        Divider(color = colorResource(id = R.color.line01), thickness = 0.5.dp)
    }
}

@Composable
fun MentionAll(fromConversation: Boolean, spaceName: String, onClick: () -> Unit) {
    // In a conversation the subtitle is a fixed description. Anywhere else it is a format string
    // filled with spaceName.
    val description = if (fromConversation) {
        stringResource(R.string.mention_all_desc)
    } else {
        stringResource(R.string.worboard_mention_all, spaceName)
    }
    GroupMention(
        onClick = onClick,
        painter = painterResource(R.drawable.ic_mention_green),
        title = stringResource(R.string.all),
        subtitle = description
    )
}

/**
 * Uses the same green mention icon as MentionAll. The caller can add spacing through the modifier.
 */
@Composable
fun MentionBoard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    GroupMention(
        modifier = modifier,
        onClick = onClick,
        painter = painterResource(R.drawable.ic_mention_green),
        title = stringResource(R.string.board),
        subtitle = stringResource(R.string.workboard_mention_board)
    )
}

@Composable
fun MentionSuggests(
    foregroundSpaceId: Long,
    fromConversation: Boolean,
    hasUser: Boolean,
    suggests: ImmutableSet<MentionSuggestItem>,
    onClick: (MentionSuggestItem) -> Unit
) {
    KwTheme {
        // sizeIn caps the panel at 226dp tall. Longer lists scroll inside the LazyColumn, and
        // shorter ones shrink the panel to fit.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .sizeIn(maxHeight = 226.dp)
                .background(
                    color = colorResource(id = R.color.bg_elevated),
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(
                modifier = Modifier.fillMaxWidth(1f),
                thickness = 0.5.dp,
                color = colorResource(id = R.color.divider)
            )
            // Suggests takes suggests before hasUser, which is the reverse of this function's
            // parameter order.
            Suggests(foregroundSpaceId, fromConversation, suggests, hasUser, onClick)
        }
    }
}

@Composable
fun Suggests(
    foregroundSpaceId: Long,
    fromConversation: Boolean,
    suggests: ImmutableSet<MentionSuggestItem>,
    hasUser: Boolean,
    onClick: (MentionSuggestItem) -> Unit
) {
    // With an empty set nothing is emitted here, so the panel shows only its top divider.
    if (suggests.isEmpty()) return
    // The list state is remembered across recompositions. Without the effect below, the old scroll
    // offset would carry over to a new set of suggestions.
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the suggestions change
    LaunchedEffect(key1 = suggests, block = {
        listState.scrollToItem(0)
    })
    LazyColumn(
        modifier = Modifier.fillMaxWidth(1f),
        state = listState
    ) {
        // items() needs a List, so the set is copied. Row order follows the set's iteration order,
        // which for a Guava ImmutableSet is the order in which it was built.
        val list = suggests.toList()
        // Keys must be unique within the LazyColumn. Group keys join label and id, so for example
        // label "all" with id 5 gives "all5". User rows are keyed by user id. Stable keys let
        // Compose keep each row's state when the set changes.
        items(list, key = {
            when (it) {
                is MentionSuggestItem.Group.All -> it.label + it.id
                is MentionSuggestItem.Group.Board -> it.label + it.id
                is MentionSuggestItem.User -> it.user.id
            }
        }) { item ->
            when (item) {
                is MentionSuggestItem.Group.All -> {
                    MentionAll(
                        spaceName = item.spaceName,
                        onClick = { onClick(item) },
                        fromConversation = fromConversation
                    )
                }

                is MentionSuggestItem.Group.Board -> {
                    // This modifier is applied before GroupMention's clickable, so the extra 8dp
                    // of bottom space sits outside the tap area.
                    MentionBoard(
                        modifier = Modifier.run {
                            // Inside run, this is the bare Modifier, so when hasUser is false the
                            // board row gets no extra modifier.
                            if (hasUser) padding(bottom = 8.dp)
                            else this
                        },
                        onClick = { onClick(item) }
                    )
                }

                is MentionSuggestItem.User -> {
                    // The item's fields are passed by position along with foregroundSpaceId. The
                    // trailing lambda forwards a tap as this item.
                    UserListItemScreen(
                        foregroundSpaceId,
                        item.user,
                        item.workStatus,
                        item.isExternal,
                        item.space,
                        item.profileWorkStatusType,
                        item.customWorkStatusBadgeType,
                        item.enableSchedule
                    ) { onClick(item) }
                }
            }
        }
    }
}
