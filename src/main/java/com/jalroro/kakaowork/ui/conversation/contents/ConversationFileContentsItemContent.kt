/*
 * Renders one row of the paged conversation file-contents list, choosing by the row's type. A file
 * row goes to the fragment's ConversationContentFile with the three callbacks. A date row is
 * turned into a locale-formatted date string and shown as a header. A row the pager has not loaded
 * yet becomes a fixed-height blank. ConversationFileContentsItemsBuilder creates one instance per
 * list build and calls it for each index.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.util.Util

class ConversationFileContentsItemContent(
    private val items: LazyPagingItems<ConvoFileContentsViewModel.Content>,
    private val fragment: ConvoFileContentsFragment,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val onStartConversation: (FileDto) -> Unit,
    private val onForward: (FileDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading items[index] on LazyPagingItems also tells the pager which position is being
        // shown, which lets it load nearby pages; it yields null while that position's data is not
        // loaded.
        when (val content = items[index]) {
            is ConvoFileContentsViewModel.Content.FileItem -> fragment.ConversationContentFile(
                item = content,
                downloadFile = onOpenOrDownload,
                moveToConvo = onStartConversation,
                moveToForward = onForward
            )
            is ConvoFileContentsViewModel.Content.DateItem -> {
                // Util.timeInMills turns the item's insertedTime into the millisecond value that
                // formatDateTime takes. requireContext supplies the locale and throws if the
                // fragment is not attached.
                val text = DateUtils.formatDateTime(
                    fragment.requireContext(),
                    Util.timeInMills(content.insertedTime),
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
                fragment.ContentsDateItem(date = text)
            }
            // Item not loaded yet: reserve space
            null -> Spacer(modifier = Modifier.height(100.dp))
        }
    }
}
