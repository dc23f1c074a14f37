/*
 * Handles the read and reply actions that are sent to this service as intents, each carrying a
 * conversation id. A read action marks a message as read, then syncs the conversation for the
 * local user. A reply action first confirms the conversation, connects the realtime connector if
 * needed, and sends the reply text through a channel taken from the connector. Both paths cancel
 * the conversation's notification when they finish, whether they succeed or fail.
 */
package com.jalroro.kakaowork.service

import android.app.IntentService
import android.content.Intent
import androidx.core.app.RemoteInput
import app.internal.core.common.PreferenceStore
import app.internal.core.data.account.AccountRepository
import app.internal.core.data.conversation.ConversationRepository
import app.internal.core.data.conversation.SendRepository
import app.internal.core.data.realtime.connection.RtConnector
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

class MessageActionService : IntentService("MessageActionService") {

    val conversationRepository: ConversationRepository by inject()
    val preferenceProvider: AccountRepository by inject()
    val sendRepository: SendRepository by inject()
    val rtConnector: RtConnector by inject()
    val activityTracker: PreferenceStore by inject()

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or an unmatched action falls through and does nothing.
        when (intent?.action) {
            "com.jalroro.kakaowork.MessageActionService.READ_MESSAGE" -> {
                // A missing extra reads as 0.
                val convoId = intent.getLongExtra("convo_id", 0)
                val messageId = intent.getLongExtra("message_id", 0)
                // concatArray subscribes to sync only after readMessage completes, so a failed
                // read skips the sync. The user id is read when this array is built, before the
                // read runs.
                Completable.concatArray(
                    conversationRepository.readMessage(convoId, messageId),
                    conversationRepository.sync(preferenceProvider.localAccount.get().user.id)
                )
                    .doOnComplete { Timber.d("succeed to read") }
                    .doFinally { NotificationManager.cancel(convoId) }
                    .subscribeBy(onError = { Timber.e(it) })
            }
            "com.jalroro.kakaowork.MessageActionService.REPLY_MESSAGE" -> {
                val convoId = intent.getLongExtra("convo_id", 0)

                // If no remote-input results are attached, an empty text is sent.
                val message = RemoteInput.getResultsFromIntent(intent)
                    ?.getString("reply_message") ?: ""

                // The conversation value itself is unused; the send goes ahead only if this lookup
                // emits.
                conversationRepository.getConversation(convoId)
                    .flatMap {
                        // Make sure the realtime connection is up before sending
                        (if (!rtConnector.isConnected()) {
                            rtConnector.connect()
                        } else {
                            Completable.complete()
                        })
                            .toSingle { rtConnector }
                            .map {
                                SendTextMsgUseCase(
                                    preferenceProvider.localAccount,
                                    sendRepository,
                                    it.userChKeeper().availableChannel()
                                )
                            }
                    }
                    .flatMap {
                        it.send(convoId, message)
                    }
                    .doOnSuccess { Timber.d("succeed to reply $it") }
                    .doFinally {
                        NotificationManager.cancel(convoId)
                        // The connection is torn down only when existTopActivity() reports false.
                        if (!activityTracker.existTopActivity()) {
                            rtConnector.destroyQuietly()
                        }
                    }
                    .subscribeBy(onError = { Timber.e(it) })
            }
        }
    }
}
