/*
 * A no-argument function object that builds a new ConversationMediaPagingSource from its stored
 * conversation, repository, account and decryption flag each time it is invoked.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class ConversationMediaPagingSourceFactory(
    private val convoId: Long,
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val decryptContents: Boolean
) : () -> ConversationMediaPagingSource {

    override fun invoke(): ConversationMediaPagingSource {
        return ConversationMediaPagingSource(convoId, impl, accountId, decryptContents)
    }
}
