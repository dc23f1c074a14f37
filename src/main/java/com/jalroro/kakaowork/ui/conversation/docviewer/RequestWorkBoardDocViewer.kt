/*
 * Requests a work board doc viewer for the attachment's viewer URL under the foreground account.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

suspend fun DocViewerViewModel.requestWorkBoardDocViewer(attachment: AttachmentDto) {
    workboardRepository
        .requestDocViewer(foregroundAccountId, attachment.viewerUrl)
}
