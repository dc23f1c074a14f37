/*
 * Suspending ShareViewModel extension that calls the send message repository's
 * setFailedAllTranscodingMessage.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest

internal suspend fun ShareViewModel.failAllTranscodingMessages(uploadRequest: UploadRequest) {
    sendMessageRepository.setFailedAllTranscodingMessage()
}
