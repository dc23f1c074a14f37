/*
 * Builds the lazy list body for the paged link contents. It emits one item per index up to the
 * paging item count and lets one shared ConvoLinkItemContent draw each slot.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel.Content

internal class ConvoLinkLazyColumnContent(
    private val items: LazyPagingItems<Content>,
    private val fragment: ConvoLinkContentsFragment,
    private val onClick: (String) -> Unit,
    private val onClickCopy: (String) -> Unit,
    private val onGoToConversation: (Long, Long) -> Unit,
    private val onForward: (LinkDto) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // This is read once per build, and every index below it goes to the item renderer,
        // including slots that have not loaded yet.
        val itemCount = items.itemCount
        val itemContent = ConvoLinkItemContent(
            items,
            fragment,
            onClick,
            onClickCopy,
            onGoToConversation,
            onForward
        )
        scope.items(count = itemCount) { index -> itemContent(this, index) }
    }
}
