/*
 * Adds a polling loop that drives MessageRepositoryImpl.forceSync for one conversation.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import kotlinx.coroutines.delay

// While enabled, force-syncs the conversation every 10 seconds until cancelled.
suspend fun MessageRepositoryImpl.syncRetryLoop(
    enabled: Boolean,
    accountId: AccountId,
    conversationId: Long,
    conversationType: ConversationType,
) {
    // The first sync runs only after an initial 10-second wait.
    if (enabled) {
        delay(10000)
    } else {
        return
    }
    // The loop has no exit condition; cancellation, observed at delay, or an exception from
    // forceSync ends it.
    while (true) {
        forceSync(
            accountId,
            conversationId,
            conversationType
        )
        delay(10000)
    }
}
