/*
 * A click action whose behaviour is chosen by classId. With 0 it treats the value as a file item,
 * logs a forward event and sends the file to onEvent. With any other id it wraps the value in an
 * open-detail board event for an attachment.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.BoardSideUiEvent

class FileTransferOrDetailAction(
    private val classId: Int,
    private val onEvent: (Any) -> Unit,
    private val value: Any
) : () -> Unit {
    override fun invoke() {
        // classId 0 forwards a file item; any other id opens an attachment's detail
        when (classId) {
            0 -> {
                // The cast throws if value is not a FileItem, so callers must pair classId 0 with
                // a file item.
                val rvItem = value as ConvoFileContentsViewModel.Content.FileItem
                Analytics.event("모아보기", "파일 전달 클릭", null)
                onEvent(rvItem.file)
            }
            else -> {
                // Here value must be an AttachmentDto; no analytics event is logged on this path.
                onEvent(BoardSideUiEvent.OpenDetail(value as AttachmentDto))
            }
        }
    }
}
