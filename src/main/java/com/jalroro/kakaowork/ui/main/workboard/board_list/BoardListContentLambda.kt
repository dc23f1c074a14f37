/*
 * Wraps two screen calls as objects that implement a composable no-argument function, so each can
 * be passed wherever a @Composable () -> Unit is expected while its arguments stay in fields.
 * Invoking either one just forwards its stored fields to the matching screen composable.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.ui.conversation.contents.ConvoMediaContentsFragment
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel

class BoardListContentLambda(
    private val lazyListState: LazyListState,
    private val list: LazyPagingItems<BoardDto>,
    private val onEvent: (BoardListEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BoardSearchScreen(list, lazyListState, onEvent)
    }
}

/**
 * The screen is an extension composable on the stored fragment, so the fragment is the receiver of
 * the call.
 */
class ConvoMediaContentsScreenContent(
    private val fragment: ConvoMediaContentsFragment,
    private val viewModel: ConvoMediaContentsViewModel,
    private val onEvent: (Any?, Any?, Any?, Any?) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.ConversationMediaContentsScreen(viewModel, onEvent)
    }
}
