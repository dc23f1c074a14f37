/*
 * Renders the post at one index of a paged feed. A null entry, such as an unloaded placeholder,
 * renders nothing. A post whose id matches one of the board's notices is skipped. Plain posts get
 * PostUi wired to the board actions, and every other type gets PostSystemUi. Each rendered post is
 * followed by an 8dp spacer.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardNoticeTitleDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.ui.main.workboard.components.FeedItemActions
import com.jalroro.kakaowork.ui.main.workboard.components.PostSystemUi
import com.jalroro.kakaowork.ui.main.workboard.components.PostUi
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp

internal class PostItems(
    private val lazyPagingItems: LazyPagingItems<PostDto>,
    private val board: BoardDetailDto,
    private val actions: BoardHomeActions,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        lazyPagingItems[index]?.also { postDto ->
            // 공지 게시물은 제외
            val isNotice = postDto.id in board.notices.map(BoardNoticeTitleDto::postId)
            if (isNotice) {
                // Returning from also skips the spacer as well, so a skipped notice leaves no gap.
                return@also
            }

            when (postDto.type) {
                PostType.PLAIN -> {
                    PostUi(
                        modifier = Modifier.clickable {
                            actions.onClickPost(postDto)
                        },
                        post = postDto,
                        actions = FeedItemActions(
                            onClickPost = actions.onClickPost,
                            onClickReaction = actions.onClickReaction,
                            onLongClickReaction = actions.onLongClickReaction,
                            onClickProfile = actions.onClickProfile,
                            onClickDownload = actions.onClickDownload,
                        )
                    )
                }
                else -> {
                    // System posts get only their type and systemData, with no click handler.
                    PostSystemUi(
                        postType = postDto.type,
                        data = postDto.systemData,
                    )
                }
            }

            Spacer8dp()
        }
    }
}
