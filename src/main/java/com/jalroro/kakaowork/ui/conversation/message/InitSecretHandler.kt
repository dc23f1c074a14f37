/*
 * Runs secret initialization for a conversation behind a loading indicator and turns failures into
 * alerts.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.showErrorAlert
import com.jalroro.kakaowork.internal.showLoading
import timber.log.Timber
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

suspend fun initSecretForConversation(activity: ConversationActivity, conversation: Conversation) {
    try {
        activity.showLoading()
        activity.conversationViewModel.initSecret(conversation.id)
    } catch (e: CancellationException) {
        // Clearing the job lets a later update start again, and rethrowing keeps coroutine
        // cancellation intact.
        activity.initSecretJob = null
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        // A missing host is shown as a network error, and any other exception gets the common
        // error message.
        activity.initSecretJob = null
        if (e is UnknownHostException) {
            activity.showErrorAlert(activity.getString(R.string.error_not_connect_network))
        } else {
            activity.showErrorAlert(activity.getString(R.string.error_common))
        }
    } finally {
        // Runs on success, failure and cancellation alike, so loading is always dismissed.
        activity.dismissLoading()
    }
}
