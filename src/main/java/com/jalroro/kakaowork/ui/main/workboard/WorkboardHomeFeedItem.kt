/*
 * Renders one row of a paged workboard feed inside a lazy list: invoke reads the post at the given
 * index and, once it is loaded, lays out a post card followed by its board title and an 8dp
 * spacer. Each click handled in the row becomes a WorkboardHomeActions value passed to the single
 * actions callback given to the constructor. Rows whose post is not loaded yet show a fixed-height
 * placeholder instead. The first row differs from the rest by adding a section header and laying
 * out its board title differently.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.ui.main.workboard.components.BoardTitleUi
import com.jalroro.kakaowork.ui.main.workboard.components.FeedItemActions
import com.jalroro.kakaowork.ui.main.workboard.components.PlaceHolder
import com.jalroro.kakaowork.ui.main.workboard.components.PostUi
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp

class WorkboardHomeFeedItem(
    private val feeds: LazyPagingItems<PostDto>,
    private val actions: (WorkboardHomeActions) -> Unit
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Indexing LazyPagingItems gives null while that position's page is not loaded, so the
        // also block runs only for a loaded post.
        feeds[index]?.also {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only index 0 shows the header, so it appears once at the top of the feed; for
                // example, index 1 and later skip it.
                if (index == 0)
                    SectionHeader(modifier = Modifier.padding(top = 20.dp), stringResource(R.string.workboard_new_alarm))

                // Each FeedItemActions callback wraps its arguments in the matching
                // WorkboardHomeActions case, so the constructor's callback is the one place that
                // reacts to this row.
                PostUi(
                    it,
                    actions = FeedItemActions(
                        onClickPost = { post -> actions(WorkboardHomeActions.ClickPost(post)) },
                        onClickReaction = { post, reaction ->
                            actions(WorkboardHomeActions.ClickReaction(post, reaction))
                        },
                        onLongClickReaction = { post, reaction ->
                            actions(WorkboardHomeActions.LongClickReaction(post, reaction))
                        },
                        onClickProfile = { userId -> actions(WorkboardHomeActions.ClickUserProfile(userId)) },
                        onClickDownload = { file -> actions(WorkboardHomeActions.ClickDownload(file)) },
                    )) {
                    // The first row wraps the title in a full-width column with 8dp top and bottom
                    // padding, while later rows give it 26dp top padding. Both versions send
                    // ClickBoard with the post's board id.
                    if (index == 0)
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(22.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            BoardTitleUi(it) {
                                actions(WorkboardHomeActions.ClickBoard(it.board.id))
                            }
                        }
                    else BoardTitleUi(modifier = Modifier
                        .padding(top = 26.dp, bottom = 8.dp),
                        post = it,
                        onClick = {
                            actions(WorkboardHomeActions.ClickBoard(it.board.id))
                        })
                }
                Spacer8dp()
            }
            // Returning here keeps a loaded row from also drawing the placeholder below.
            return
        }
        // Reserves 100dp of height for a row whose post is still null.
        PlaceHolder(modifier = Modifier.height(100.dp))
    }
}
