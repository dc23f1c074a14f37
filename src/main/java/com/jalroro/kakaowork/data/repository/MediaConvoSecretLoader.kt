/*
 * Supplies a conversation's secret bytes on demand by asking the repository's secretGarden with
 * the stored account and conversation.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class MediaConvoSecretLoader(
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long,
) : suspend () -> ByteArray {

    override suspend fun invoke(): ByteArray {
        // Nothing is cached, so each invocation repeats the lookup.
        return impl.secretGarden.getConvoSecret(accountId, convoId)
    }
}
