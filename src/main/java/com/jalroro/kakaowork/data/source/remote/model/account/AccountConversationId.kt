/*
 * Keys a conversation by its owning account plus its conversation id.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

data class AccountConversationId(
    val accountId: AccountId,
    val conversationId: Long,
)
