/*
 * Sends one pending file message in the background as a WorkManager job. doWork reads ids from its
 * input data, loads the stored message through SendMessageRepository and sends it only on the
 * first run attempt. After a successful send it may mark the message read through
 * ConversationRepository, deletes capture cache files when asked, and logs the sent message id.
 */
package com.jalroro.kakaowork.upload

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.ip
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Built by GlobalApplication's HiltWorkerFactory, which hands in the repositories.
 */
@HiltWorker
class UploadWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val convoRepository: ConversationRepository,
    private val sendRepository: SendMessageRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Extract the input data
        val accountId = inputData.keyValueMap["account_id"] as? Long ?: 0L
        // A missing or wrongly typed entry falls back to 0L, which the check below rejects.
        val convoId = inputData.keyValueMap["convo_id"] as? Long ?: 0L
        val convoType = ConversationType.convert(inputData.keyValueMap["convo_type"] as? String)
        val requestId = inputData.keyValueMap["request_id"] as? String
        val isCaptureCacheFile = inputData.keyValueMap["is_capture_cache_file"] as? Boolean ?: false

        // Check if the input data is valid
        if (accountId <= 0L || convoId <= 0L || requestId == null) {
            // Unusable input ends the work as a success, so nothing is sent.
            return Result.success()
        }
        val account = AccountId(accountId)
        val accountConvoId = AccountConversationId(account, convoId)
        // A request id with no stored message also ends as a success.
        val message = sendRepository.getMessage(accountConvoId, convoType, requestId) ?: return Result.success()

        // Try to upload the file
        val sendMessage = if (runAttemptCount <= 0) {
            // runCatching keeps a send exception inside doWork, so it is logged and turned into a
            // failure result below.
            runCatching {
                sendRepository.sendFileMessage(account, convoId, convoType, message, appContext.contentResolver)
            }
        } else {
            // Any rerun (runAttemptCount above zero) marks the message failed, keeping its
            // uploadedInfo, and never uploads again.
            sendRepository.setFail(AccountConversationId(account, convoId), convoType, requestId, message.uploadedInfo)
            Timber.d("stop uploading by retry")
            return Result.failure()
        }

        // Mark the conversation as read
        val convoMsgId = sendMessage.getOrNull()
        if (convoMsgId != null) {
            // readMessage runs only when isJoined returns false.
            if (!convoRepository.isJoined(account, convoId)) {
                convoRepository.readMessage(account, convoId, convoMsgId.id)
            }
        } else {
            Timber.w(sendMessage.exceptionOrNull())
        }

        // Delete the cache files
        if (isCaptureCacheFile) FileUtil.deleteCaptureFilesInCacheDir(applicationContext)

        // Log the result
        return if (convoMsgId == null) {
            // Capture files were already deleted above, so a failed send still clears them.
            Result.failure()
        } else {
            // Throws IllegalStateException if the message has no request, even though it was
            // already sent.
            val request = checkNotNull(message.request)
            val logMessage = if (request.type == RequestType.LONG_TEXT) "채팅 발신" else "첨부파일 발송"
            ip(convoMsgId.id, logMessage)
            Result.success()
        }
    }
}
