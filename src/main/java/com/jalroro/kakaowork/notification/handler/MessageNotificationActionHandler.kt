/*
 * Handles the read and reply actions taken from a message notification. It reads the account and
 * conversation ids from the intent extras, which become 0 when absent. Both paths end by
 * cancelling the conversation's notification through the notification provider, whether or not the
 * repository call succeeded. A reply first waits for the real-time connection and then sends. It
 * disconnects again when no activity is on top.
 */
package com.jalroro.kakaowork.notification.handler

import android.content.Intent
import androidx.core.app.RemoteInput
import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.provider.NotificationProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.internal.ip
import timber.log.Timber

class MessageNotificationActionHandler(
    private val conversationRepository: ConversationRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val notificationProvider: NotificationProvider,
    private val rtConnector: RTConnector,
    private val activityTracker: ActivityTracker
) {

    companion object {
        /**
         * Action strings are prefixed with the application's package name, so
         * GlobalApplication.INSTANCE must be set before the companion is first accessed.
         */
        val ACTION_REPLY = "${GlobalApplication.INSTANCE.packageName}.REPLY_MESSAGE"
        val ACTION_READ = "${GlobalApplication.INSTANCE.packageName}.READ_MESSAGE"

        val actions = listOf(ACTION_READ, ACTION_REPLY)
    }

    suspend fun handleRead(intent: Intent) {
        val accountId = AccountId(intent.getLongExtra("account_id", 0L))
        val convoId = intent.getLongExtra("convo_id", 0L)
        val messageId = intent.getLongExtra("message_id", 0L)

        try {
            conversationRepository.readMessage(accountId, convoId, messageId)
        } catch (ex: Throwable) {
            // An IllegalStateException is logged at debug level only, and any other failure is
            // logged as an error. Neither stops the notification from being cancelled below.
            if (ex is IllegalStateException) {
                Timber.d("ignore sync list")
            } else {
                Timber.e(ex)
            }
        }

        notificationProvider.cancelAndRead(accountId, convoId)
    }

    suspend fun handleReply(intent: Intent) {
        val accountId = AccountId(intent.getLongExtra("account_id", 0L))
        val convoId = intent.getLongExtra("convo_id", 0L)
        val convoType = ConversationType.convert(intent.getStringExtra("convo_type"))
        // With no remote input results or no reply_message key, an empty string is sent.
        val message = RemoteInput.getResultsFromIntent(intent)?.getString("reply_message") ?: ""

        runCatching {
            rtConnector.awaitConnect(accountId)

            sendMessageRepository.sendMessage(accountId, convoId, convoType, message)
        }.onSuccess {
            ip(it.id)
            Timber.d("succeed to reply $it")
        }.onFailure {
            Timber.e(it)
        }

        notificationProvider.cancelAndRead(accountId, convoId)

        // A null top activity means no screen of the app is tracked, so the connection awaited
        // above is closed.
        if (activityTracker.topActivity == null) {
            rtConnector.disconnect()
        }
    }
}
