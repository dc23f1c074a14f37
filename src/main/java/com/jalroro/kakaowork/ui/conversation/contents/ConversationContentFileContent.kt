/*
 * Binds one file item and its three click callbacks so that invoking the object inside a
 * composition draws that item through the fragment's ConversationContentFile composable.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel

class ConversationContentFileContent(
    private val fragment: ConvoFileContentsFragment,
    private val item: ConvoFileContentsViewModel.Content.FileItem,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val onStartConversation: (FileDto) -> Unit,
    private val onForward: (FileDto) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The callbacks are renamed for the composable: open-or-download becomes downloadFile,
        // start-conversation becomes moveToConvo, and forward becomes moveToForward.
        fragment.ConversationContentFile(
            item = item,
            downloadFile = onOpenOrDownload,
            moveToConvo = onStartConversation,
            moveToForward = onForward
        )
    }
}
