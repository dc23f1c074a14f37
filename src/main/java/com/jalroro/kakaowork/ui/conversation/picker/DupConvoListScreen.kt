/*
 * Shows a paged list of conversations from the picker state, under a toolbar with a count, plus a
 * pinned button for creating a conversation. The first overload reads the PickerState: it turns
 * its paging flow into LazyPagingItems and takes the count from the size of a separate id list. It
 * then hands everything to the second overload, which draws the screen itself. Row clicks pass the
 * Conversation to clickConvo, and the bottom button calls createConvo.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.ConvoComposeItem
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

@Composable
fun DupConvoListScreen(
    state: PickerViewModel.PickerState,
    clickBack: () -> Unit,
    createConvo: () -> Unit,
    clickConvo: (Conversation) -> Unit,
    isSecret: Boolean
) {
    val listState = rememberLazyListState()
    // Arguments are positional, and this overload orders clickConvo before createConvo, unlike the
    // outer one. Swapping the two lambdas would still compile because their types differ, but the
    // order must match the parameters. The subtitle count comes from the id list's size, not from
    // how many paged items have loaded.
    DupConvoListScreen(
        isSecret,
        state.dupConvoListWithPickedMemberIds.size,
        listState,
        state.dupConvoListWithPickedMembers.collectAsLazyPagingItems(),
        clickBack,
        clickConvo,
        createConvo
    )
}

/**
 * Takes plain values and callbacks instead of the view model state, so it can be called with any
 * LazyPagingItems and count.
 */
@Composable
fun DupConvoListScreen(
    isSecret: Boolean,
    count: Int,
    listState: LazyListState = rememberLazyListState(),
    items: LazyPagingItems<Conversation>,
    clickBack: () -> Unit,
    clickConvo: (Conversation) -> Unit,
    createConvo: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title resource depends on isSecret. The subtitle is the given count as text, so it
        // can differ from the number of rows loaded so far.
        Toolbar(
            title = stringResource(id = if (isSecret) R.string.convo_list_only_selected_members_secret else R.string.convo_list_only_selected_members),
            subtitle = count.toString(),
            subtitleColorRes = R.color.text_sub,
            onClickBack = clickBack
        )
        // A Box is used so the button surface below can overlap the bottom of the list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.primary), RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // Bottom padding leaves room for the create button surface
            LazyColumn(
                modifier = Modifier.padding(bottom = 76.dp),
                state = listState
            ) {
                // Keys use the conversation id so rows keep their state when pages are inserted. A
                // position that is not loaded yet reads as null and falls back to a key built from its index.
                items(
                    count = items.itemCount,
                    key = { itemKey ->
                        items[itemKey]?.id ?: "unloaded_$itemKey"
                    }
                ) { index ->
                    val item = items[index]
                    // 행 클릭 처리
                    item?.let { conversation ->
                        val onItemClick = remember(clickConvo, conversation) {
                            {
                                // Remembered on clickConvo and conversation, so the same lambda
                                // instance is passed to the row until either one changes. A null
                                // item emits nothing, so an unloaded position takes no height
                                // until its page arrives.
                                clickConvo(conversation)
                            }
                        }
                        // spaceColor is the same primary color as the background, converted to an
                        // ARGB int.
                        ConvoComposeItem(
                            conversation = conversation,
                            onClickItem = onItemClick,
                            spaceColor = colorResource(R.color.primary).toArgb(),
                            model = null,
                            voiceChatOperating = false
                        )
                    }
                }
            }

            // It is declared after the LazyColumn, so it draws on top of the list. Its primary
            // color hides the rows scrolling beneath it.
            Surface(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = colorResource(R.color.primary)
            ) {
                DefaultButton(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                    text = stringResource(R.string.create_convo_with_selected_members),
                    onClick = createConvo
                )
            }

        }
    }
}
