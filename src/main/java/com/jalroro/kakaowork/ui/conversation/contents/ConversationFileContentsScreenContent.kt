/*
 * Holds the view model and the three file callbacks so that invoking the object in a composition
 * draws the whole file-contents screen through the fragment's ConversationFileContentsScreen
 * composable.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel

class ConversationFileContentsScreenContent(
    private val fragment: ConvoFileContentsFragment,
    private val model: ConvoFileContentsViewModel,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val onStartConversation: (FileDto) -> Unit,
    private val onForward: (FileDto) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The same renaming as for a single item: open-or-download becomes downloadFile,
        // start-conversation becomes moveToConvo, forward becomes moveToForward.
        fragment.ConversationFileContentsScreen(
            model = model,
            downloadFile = onOpenOrDownload,
            moveToConvo = onStartConversation,
            moveToForward = onForward
        )
    }
}
