/*
 * A click action that logs an analytics event and then passes the row's file to the
 * start-conversation callback.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel

class FileStartConversationClick(
    private val onStartConversation: (FileDto) -> Unit,
    private val item: ConvoFileContentsViewModel.Content.FileItem
) : () -> Unit {
    override fun invoke() {
        Analytics.event("모아보기", "파일 대화보기 클릭", null)
        // Runs after the event is logged, so the click is recorded before any navigation the
        // callback starts.
        onStartConversation(item.file)
    }
}
