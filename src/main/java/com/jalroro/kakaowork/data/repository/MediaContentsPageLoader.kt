/*
 * Loads one page of a conversation's media for an account. It fetches the page from the account's
 * conversation service by cursor, decrypts each item with a conversation-secret loader, and
 * returns the server's next cursor paired with the decrypted list.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class MediaContentsPageLoader(
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long,
) : suspend (String?, Int) -> Pair<String?, List<MediaDto>> {

    override suspend fun invoke(cursor: String?, size: Int): Pair<String?, List<MediaDto>> {
        // A new secret loader is made for each page, and the same instance is passed to every
        // decrypt call on that page.
        val convoSecretProvider = MediaConvoSecretLoader(impl, accountId, convoId)
        val conversationService = impl.conversationServiceFactory.create(accountId)
        // The page size is only sent when there is no cursor
        val limit = if (cursor.isNullOrEmpty()) size else null
        // An empty cursor counts as absent, so a cursor of "" with size 20 sends limit 20.
        val res = conversationService.getMediaContents(convoId, cursor, limit)

        // The mapped list keeps the server's item order.
        return res.cursor to res.media.map { media ->
            impl.decrypt(media, convoSecretProvider)
        }
    }
}
