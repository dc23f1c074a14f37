/*
 * Contract for posting notifications, either from a raw push payload or from a message for an
 * account, and for cancelling a conversation's notifications.
 */
package com.jalroro.kakaowork.domain.provider

import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message

interface NotificationProvider {

    suspend fun show(payload: FcmMessagePayloadDto)

    suspend fun show(
        accountId: AccountId,
        message: Message,
        isSending: Boolean,
    )

    suspend fun cancelAndRead(
        accountId: AccountId,
        conversationId: Long,
    )
}
