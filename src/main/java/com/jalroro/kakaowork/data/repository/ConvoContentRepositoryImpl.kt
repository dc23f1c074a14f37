/*
 * Fetches a conversation's shared content (recent items, files, links, media and document
 * previews) from remote services, and decrypts attachment URLs before returning them. Each call
 * gets its service from a per-account factory, and the paging sources turn any thrown error into
 * LoadResult.Error. The conversation secret is passed as a suspend lambda that calls SecretGarden.
 * That lambda runs only when a value carries a positive secret version and a non-empty request id.
 * Every decrypt overload ends in the string decryptor at the bottom, which uses AES/CBC with an IV
 * derived from the request id.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.security.toIV
import com.jalroro.kakaowork.data.source.remote.model.DocumentResp
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.data.source.remote.model.MediaAttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.RecentContentDto
import com.jalroro.kakaowork.data.source.remote.model.RecentContentFileDto
import com.jalroro.kakaowork.data.source.remote.model.RecentContentMediaDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.repository.MediaPagingKey
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * The media paging source built further down receives this repository itself, along with the
 * internal factory and secretGarden members.
 */
class ConvoContentRepositoryImpl(
    internal val conversationServiceFactory: ServiceFactory<ConversationService>,
    private val attachmentServiceFactory: ServiceFactory<AttachmentService>,
    internal val secretGarden: SecretGarden
) : ConvoContentRepository {

    /**
     * The secret lambda runs once per encrypted value, so getConvoSecret is called again for each
     * encrypted URL rather than once per request.
     */
    override suspend fun getConvoRecentContents(id: AccountId, convoId: Long): RecentContentDto {
        val secret: suspend () -> ByteArray = { secretGarden.getConvoSecret(id, convoId) }
        val resp = conversationServiceFactory.create(id).getRecentContents(convoId, true)
        val media = resp.recentContents.media.map { decrypt(it, secret) }
        val files = resp.recentContents.files.map { decrypt(it, secret) }
        return RecentContentDto(media, files)
    }

    override fun getConversationFileContents(
        accountId: AccountId,
        convoId: Long
    ): ContentPagingSource<FileDto> {
        // The loader gets a null cursor for the first page and always a size of 50 from
        // ContentPagingSource. A new service instance is created on every load.
        return ContentPagingSource { cursor, size ->
            val secret: suspend () -> ByteArray = { secretGarden.getConvoSecret(accountId, convoId) }
            val resp = conversationServiceFactory.create(accountId).getFileContents(convoId, cursor, size, null)
            // The server's cursor becomes the next key, so a null cursor ends paging.
            resp.cursor to resp.files.map { decrypt(it, secret) }
        }
    }

    override fun getConversationLinkContents(
        accountId: AccountId,
        convoId: Long
    ): PagingSource<String, LinkDto> {
        return object : PagingSource<String, LinkDto>() {
            /**
             * A null refresh key makes every refresh restart from the newest links.
             */
            override fun getRefreshKey(state: PagingState<String, LinkDto>): String? = null

            override suspend fun load(params: LoadParams<String>): LoadResult<String, LinkDto> = try {
                // Links page by id: the next page holds the links older than the last one here.
                val resp = conversationServiceFactory.create(accountId)
                    .getLinks(convoId, params.loadSize, params.key?.toLong())
                // For example, if the last link has id 812, the next key is "812". An empty page
                // gives a null next key, which stops paging.
                LoadResult.Page(resp.links, prevKey = null, nextKey = resp.links.lastOrNull()?.id?.toString())
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }
    }

    override fun getConversationMediaContents(id: AccountId, convoId: Long): Pager<String, MediaDto> {
        // A page size of 50 matches the size ContentPagingSource hard-codes, but the larger
        // initial load size from PagingConfig is ignored. The factory builds a fresh source on
        // every refresh, since a PagingSource cannot be reused once invalidated.
        return Pager(
            PagingConfig(pageSize = 50, enablePlaceholders = true),
            pagingSourceFactory = {
                ContentPagingSource { cursor, size ->
                    val secret: suspend () -> ByteArray = { secretGarden.getConvoSecret(id, convoId) }
                    val resp = conversationServiceFactory.create(id).getMediaContents(convoId, cursor, size)
                    resp.cursor to resp.media.map { decrypt(it, secret) }
                }
            }
        )
    }

    override fun getConversationMediaContents(
        accountId: AccountId,
        convoId: Long,
        messageId: Long,
        isAppend: Boolean
    ): Pager<MediaPagingKey, MediaDto> =
        Pager(PagingConfig(pageSize = 20), MediaPagingKey.InitialKey(messageId)) {
            // Paging starts from the given message through MediaPagingKey.InitialKey. Each refresh
            // gets a new source that decrypts through this repository.
            ConversationMediaContentsPagingSource(convoId, this, accountId, isAppend)
        }


    override fun getDocument(
        accountId: AccountId,
        convoId: Long,
        fileId: Long,
        accessKey: String
    ): PagingSource<Int, DocumentResp> {
        // The service is created once, when the source is built, and is shared by all its loads.
        val service = attachmentServiceFactory.create(accountId)
        return object : PagingSource<Int, DocumentResp>() {
            override fun getRefreshKey(state: PagingState<Int, DocumentResp>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DocumentResp> = try {
                // The preview always comes back as one page with no keys on either side, so Paging
                // loads it once. The Int key is passed as a string, and it is null on the first
                // load.
                LoadResult.Page(listOf(service.getPreviewAttachment(convoId, fileId, params.loadSize, params.key?.toString(), accessKey)), prevKey = null, nextKey = null)
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }
    }

    override suspend fun prepareDocument(
        convoId: Long,
        fileId: Long,
        accountId: AccountId,
        accessToken: String
    ): DocumentResp {
        val service = attachmentServiceFactory.create(accountId)
        // The loop ends only when a "done" response is returned, when any other status throws, or
        // when the coroutine is cancelled during delay.
        while (true) {
            // The preview is requested with a fixed size of 10 and no cursor, so the status always
            // refers to the first chunk.
            val resp = service.getPreviewAttachment(
                convoId,
                fileId,
                10,
                null,
                accessToken
            )
            when (resp.status) {
                "done" -> return resp
                "in_progress" -> {
                    delay(5000)
                    continue
                }

                else ->
                    throw IllegalStateException("prepareDocument status ${resp.status}")
            }
        }
    }

    /**
     * This is a forward-only source. The loader maps a cursor and a size to the next cursor and
     * the page items.
     */
    class ContentPagingSource<T : Any>(
        val loader: suspend (String?, Int) -> Pair<String?, List<T>>
    ) : PagingSource<String, T>() {
        override fun getRefreshKey(state: PagingState<String, T>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, T> = try {
            // params.loadSize is ignored, so every page, including the initial one, asks for 50
            // items.
            val (nextKey, items) = loader.invoke(params.key, 50)
            LoadResult.Page(items, prevKey = null, nextKey = nextKey)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }


    /**
     * Only the url field is replaced; every other field is copied unchanged.
     */
    internal suspend fun decrypt(dto: FileDto, function: suspend () -> ByteArray): FileDto =
        dto.copy(
            url = decrypt(
                function,
                dto.secretVersion,
                dto.requestId,
                dto.url,
            )
        )

    // Attachments that fail to decrypt are logged and left out.
    internal suspend fun decrypt(dto: MediaDto, function: suspend () -> ByteArray): MediaDto =
        dto.copy(
            items = dto.items.mapNotNull { item ->
                runCatching { decrypt(item, function, dto.requestId) }
                    .onFailure {
                        // The logged exception names the item id and the media's request id.
                        // getOrNull then yields null, which mapNotNull drops.
                        Timber.e(
                            IllegalArgumentException(
                                "Decryption failed for ${item.id}, requestId=${dto.requestId}"
                            )
                        )
                    }
                    .getOrNull()
            }
        )

    suspend fun decrypt(dto: RecentContentFileDto, function: suspend () -> ByteArray): RecentContentFileDto =
        dto.copy(
            url = decrypt(
                function,
                dto.secretVersion,
                dto.requestId,
                dto.url,
            )
        )

    /**
     * When present, the thumbnail is decrypted through the two-argument overload that matches its
     * type, with the same secret lambda.
     */
    suspend fun decrypt(dto: RecentContentMediaDto, function: suspend () -> ByteArray): RecentContentMediaDto =
        dto.copy(
            url = decrypt(
                function,
                dto.secretVersion,
                dto.requestId,
                dto.url,
            ),
            thumbnail = dto.thumbnail?.let { decrypt(it, function) }
        )

    /**
     * Attachments carry their own secret version but take the request id from the enclosing
     * MediaDto. The thumbnail is decrypted recursively with that same request id.
     */
    suspend fun decrypt(
        dto: MediaAttachmentDto,
        function: suspend () -> ByteArray,
        requestId: String?
    ): MediaAttachmentDto =
        dto.copy(
            original = decrypt(
                function,
                dto.secretVersion,
                requestId,
                dto.original
            ),
            thumbnail = dto.thumbnail?.let { decrypt(it, function, requestId) }
        )


    // Text without a secret version or request id is not encrypted and is returned as is.
    suspend fun decrypt(
        function: suspend () -> ByteArray,
        secretVersion: Int,
        requestId: String?,
        text: String,
    ): String {
        // Only the sign of secretVersion matters. For example, version 0 or an empty request id ""
        // returns the text unchanged, and the secret is never fetched.
        return if (secretVersion > 0 && requestId != null && requestId.isNotEmpty()) {
            // The secret becomes the AES key directly, so it must be 16, 24 or 32 bytes long or
            // init throws.
            val secret = function.invoke()

            // CBC needs a 16-byte IV, so toIV must produce exactly that length from the request
            // id.
            val iv = requestId.toIV()
            val encrypted = text.toDecoded()
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
            }

            // doFinal strips the PKCS5 padding. A wrong key or IV usually throws here, and the
            // error reaches the caller. For media items it is logged and the item is dropped;
            // elsewhere it surfaces as LoadResult.Error or escapes getConvoRecentContents.
            String(cipher.doFinal(encrypted), Charsets.UTF_8)
        } else {
            text
        }
    }
}
