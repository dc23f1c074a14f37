/*
 * Records a file upload as a pending outgoing message and hands the transfer to a background
 * WorkManager job keyed by the upload's request id. startUpload first stores or refreshes the
 * message in the send-message repository with state SENDING, then enqueues a one-time UploadWorker
 * whose input data carries the account, conversation, request id and capture-cache flag.
 * cancelUpload targets that same unique work name, so the request id is the shared key between the
 * stored message and the queued job.
 */
package com.jalroro.kakaowork.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.upload.UploadWorker

class FileUploadProvider(
    val appContext: Context,
    val sendMessageRepository: com.jalroro.kakaowork.domain.repository.SendMessageRepository,
) {

    /**
     * Cancels only the unique work named by the request id; the message stored by startUpload is
     * left in the repository unchanged here.
     */
    fun cancelUpload(requestId: String) {
        val workManager = WorkManager.getInstance(appContext)
        workManager.cancelUniqueWork(requestId)
    }

    suspend fun startUpload(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        uploadRequest: UploadRequest,
        isCaptureCacheFile: Boolean
    ) {
        // add pending message
        val accountConversationId = AccountConversationId(accountId, conversationId)
        val requestId = uploadRequest.requestId
        val prevMessage = sendMessageRepository.getMessage(accountConversationId, conversationType, requestId)
        // An existing message for this request id is reused with the new request and reset to
        // SENDING, keeping its other fields such as createdAt; otherwise a new one is built with
        // createdAt in epoch seconds.
        val uploadMessage = prevMessage?.copy(request = uploadRequest, currentUploadState = State.SENDING)
            ?: SendMessage(convoId = conversationId,
                requestId = requestId,
                text = uploadRequest.message,
                type = "NORMAL",
                userId = accountId.value,
                sourceMsgId = uploadRequest.sourceMessageId,
                emoticon = uploadRequest.emoticon,
                request = uploadRequest,
                currentUploadState = State.SENDING,
                createdAt = System.currentTimeMillis() / 1000L)
        // Saved before enqueueing; because the work uses ExistingWorkPolicy.KEEP, a repeat call
        // while work with this id is still pending or running keeps the old job, yet the message
        // is still rewritten.
        sendMessageRepository.add(accountId, conversationType, uploadMessage)

        // start work manager
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            requestId,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(
                    workDataOf(
                        "account_id" to accountId.value,
                        "convo_id" to conversationId,
                        "convo_type" to conversationType.type,
                        "request_id" to requestId,
                        "is_capture_cache_file" to isCaptureCacheFile))
                .build())
    }
}
