package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * A suspending function type that loads a page of file content from the server.
 *
 * This class is responsible for loading a page of file content from the server. It is a [suspend]
 * function type and returns a [Pair] containing the next cursor for pagination and a [List] of
 * [FileDto] objects representing the loaded file contents.
 *
 * @property impl The [ConvoContentRepositoryImpl] instance to use for file decryption.
 * @property accountId The ID of the account to use for file loading.
 * @property convoId The ID of the conversation to load file contents from.
 */
internal class FileContentsPageLoader(
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long
) : suspend (String?, Int) -> Pair<String?, List<FileDto>> {

    /**
     * Loads a page of file content from the server.
     *
     * @param cursor The pagination cursor for the next page of file content.
     * @param size The page size, only sent when there is no cursor.
     * @return A [Pair] containing the next cursor for pagination and a [List] of
     *         [FileDto] objects representing the loaded file contents.
     */
    override suspend fun invoke(cursor: String?, size: Int): Pair<String?, List<FileDto>> {
        // No secret is read in this method; only a loader for it is built and passed along.
        val convoSecretProvider = FileConvoSecretLoader(impl, accountId, convoId)
        val conversationService = impl.conversationServiceFactory.create(accountId)
        // An empty cursor counts as the first page, like null. For example, cursor "" with size 20
        // sends limit 20, while any other cursor sends no limit.
        val limit = if (cursor.isNullOrEmpty()) size else null
        // The fourth argument is always null for this loader.
        val res = conversationService.getFileContents(convoId, cursor, limit, null)

        // Decrypt files
        return res.cursor to res.files.map { fileDto ->
            impl.decrypt(fileDto, convoSecretProvider)
        }
    }
}
