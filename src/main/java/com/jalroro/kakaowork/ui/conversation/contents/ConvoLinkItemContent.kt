/*
 * Renders one slot of the paged link list: a link row for Content.Link, a formatted date header
 * for Content.Date, and a fixed-height spacer for a slot that has not loaded yet.
 * ConvoLinkLazyColumnContent builds one instance and calls it for every index.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel.Content
import com.jalroro.kakaowork.util.Util

internal class ConvoLinkItemContent(
    private val items: LazyPagingItems<Content>,
    private val fragment: ConvoLinkContentsFragment,
    private val onClick: (String) -> Unit,
    private val onClickCopy: (String) -> Unit,
    private val onGoToConversation: (Long, Long) -> Unit,
    private val onForward: (LinkDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing LazyPagingItems also reports the access to Paging, which can trigger loading of
        // nearby pages. The result stays null until that slot's data arrives.
        when (val item = items[index]) {
            is Content.Link -> fragment.LinkItem(
                item.link,
                onClick,
                onClickCopy,
                onGoToConversation,
                onForward
            )
            is Content.Date -> fragment.DateItem(
                DateUtils.formatDateTime(
                    LocalContext.current,
                    Util.timeInMills(item.insertedTimeInSeconds),
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
            // placeholder while the page item is not loaded yet
            null -> Spacer(Modifier.height(100.dp))
        }
    }
}
