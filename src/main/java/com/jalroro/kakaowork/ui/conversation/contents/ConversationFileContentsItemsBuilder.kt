/*
 * Adapts the paged file-contents list into a LazyListScope builder function, so it can be passed
 * wherever list content is declared. It declares one item slot per paged position, and each slot
 * delegates to a shared ConversationFileContentsItemContent.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel

class ConversationFileContentsItemsBuilder(
    private val items: LazyPagingItems<ConvoFileContentsViewModel.Content>,
    private val fragment: ConvoFileContentsFragment,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val onStartConversation: (FileDto) -> Unit,
    private val onForward: (FileDto) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Built once per invoke and shared by every slot, so all rows use the same items and
        // callbacks.
        val itemContent = ConversationFileContentsItemContent(
            items = items,
            fragment = fragment,
            onOpenOrDownload = onOpenOrDownload,
            onStartConversation = onStartConversation,
            onForward = onForward
        )
        // itemCount can include positions whose data is not loaded yet; the item content draws
        // those as blank spacers.
        scope.items(
            count = items.itemCount,
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
