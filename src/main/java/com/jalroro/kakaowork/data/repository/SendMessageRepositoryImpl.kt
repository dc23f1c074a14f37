/*
 * Stores, uploads and sends outgoing messages for an account. Reads and writes of a single message
 * go through save, getMessage and deleteMessage, which pick memory or the database from the
 * conversation type's isSecret flag, so one message must always be handled with the same type.
 * sendFileMessage reuses or fetches upload tokens, stores the message as SENDING, uploads each
 * file not yet uploaded, stores progress after every file, then sends a request naming the
 * uploaded attachments and removes the local copy. forward and sendMessage call send without
 * saving anything locally here. Upload progress lives in the shared progress map and progressFlow,
 * and UploadFileCall receives the repository itself as this.
 */
package com.jalroro.kakaowork.data.repository

import android.content.ContentResolver
import android.net.Uri
import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UploadTokenEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UploadedAttachmentEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UploadedInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.ImageMetaBody
import com.jalroro.kakaowork.data.source.remote.model.SendMessageReq
import com.jalroro.kakaowork.data.source.remote.model.UploadResp
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.mention.BotExtensionsDto
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.AttachmentServiceManager
import com.jalroro.kakaowork.data.source.remote.service.RoutingAttachmentService
import com.jalroro.kakaowork.data.source.remote.service.RoutingUploadFile
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Messages on their way out. Those of a secret conversation stay in memory only (SendMessageCache),
 * the others are kept in the send_message table until the server has them.
 */
class SendMessageRepositoryImpl(
    private val sendMessageDao: SendMessageDao,
    val sendMessageCache: SendMessageCache,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val attachmentServiceManager: AttachmentServiceManager,
) : SendMessageRepository {
    /** Upload progress by request id: (index of the file in the request, percent). */
    val progress: MutableMap<String, Pair<Int, Int>> = ConcurrentHashMap()
    /**
     * With replay = 1, a collector that starts late (through observeUploadProgress) gets the last
     * emitted map at once.
     */
    val progressFlow = MutableSharedFlow<MutableMap<String, Pair<Int, Int>>>(replay = 1, extraBufferCapacity = 1)

    /**
     * Nothing is sent here; the message is only stored, and the same instance is returned.
     */
    override suspend fun add(accountId: AccountId, scopeType: ConversationType, message: SendMessage): SendMessage {
        save(AccountConversationId(accountId, message.convoId), scopeType, message)
        return message
    }

    /**
     * isSecret alone decides the store. Database rows also record the account id, because
     * SendMessage itself does not carry one into the entity.
     */
    private suspend fun save(conversation: AccountConversationId, scopeType: ConversationType, message: SendMessage) {
        if (scopeType.isSecret) {
            sendMessageCache.upsert(conversation, message)
        } else {
            sendMessageDao.insert(message.toEntity(conversation.accountId))
        }
    }

    /**
     * Database only: secret-conversation messages held in SendMessageCache are not affected, and
     * the same holds for deleteSendMessageFromDb.
     */
    override suspend fun deleteAllSentMessage() = sendMessageDao.deleteAllSentMessage()

    override suspend fun deleteSendMessageFromDb(accountId: AccountId) = sendMessageDao.deleteAll(accountId)

    override suspend fun forward(
        fromConversationId: Long,
        accountId: AccountId,
        toConversationId: Long,
        toScopeType: ConversationType,
        item: ForwardItem
    ): Message {
        // A text forward reuses the item's requestId and sends the current time in milliseconds as
        // a string.
        if (item is ForwardItem.Text) {
            return send(accountId, SendMessageReq(plainText = item.text, requestId = item.requestId, convoId = toConversationId, ts = System.currentTimeMillis().toString()))
        }
        // Files already on the server are copied into the target conversation, not uploaded again.
        val metas = copyAttachment(RoutingUploadFile(attachmentServiceManager, accountId, ""), item, toConversationId, fromConversationId)
        // Only a LongText item carries text here. The item itself is passed so attachmentReq can
        // pick the attachment fields from its type.
        return send(accountId, attachmentReq(toConversationId, item.requestId, (item as? ForwardItem.File.LongText)?.text, metas, item))
    }

    override suspend fun sendFileMessage(
        accountId: AccountId,
        conversationId: Long,
        scopeType: ConversationType,
        message: SendMessage,
        resolver: ContentResolver,
    ): Message {
        // The conversation key built here is used for every save and for the final delete.
        val conversation = AccountConversationId(accountId, conversationId)
        // A file message without a request throws IllegalArgumentException before anything is
        // stored or uploaded.
        val request = requireNotNull(message.request)
        // Tokens from an earlier try are reused, and files that were already uploaded are skipped.
        val uploadedInfo = message.uploadedInfo
            ?: getUploadTokens(RoutingAttachmentService(attachmentServiceManager, accountId), request, conversationId)
        // The info is written onto the message itself. Every copy below shares the same
        // UploadedInfo object, because data class copy is shallow.
        message.uploadedInfo = uploadedInfo
        // The message is stored as SENDING before the first upload starts.
        save(conversation, scopeType, message.copy(currentUploadState = State.SENDING))
        // The skip assumes files finish in order, so the number of stored metas equals the number
        // of leading files already done. For example, with 3 files and 2 metas from a failed try,
        // only index 2 is uploaded.
        request.uriInfo.forEachIndexed { index, uriInfo ->
            if (index < uploadedInfo.uploadedAttachmentMeta.size) return@forEachIndexed
            // The path also decides the upload type (images, videos or files) through
            // getUploadType.
            val typePath = getTypePath(request, uriInfo)
            val uri = Uri.parse(uriInfo.uriString)
            // Only video and image infos get a meta body; any other file passes null for both.
            val videoMeta = (uriInfo as? UriInfo.VideoFileUriInfo)?.let { VideoMetaBody(it.width, it.height, it.duration, it.rotation) }
            val imageMeta = (uriInfo as? UriInfo.ImageFileUriInfo)?.let { ImageMetaBody(it.width.toLong(), it.height.toLong()) }
            // The token at the same index as the file is used, so the token list must be at least
            // as long as uriInfo. Passing this lets the call update the progress map.
            val call = UploadFileCall(
                conversationId, typePath, uploadedInfo.tokens[index], getUploadType(request, uriInfo), uriInfo, resolver, uri,
                uriInfo.mimeType.toMediaTypeOrNull(), videoMeta, imageMeta, this, request, index
            )
            // The upload goes to the token's own endpoint. A result that is not an UploadResp
            // fails the cast with ClassCastException.
            val resp = call(RoutingUploadFile(attachmentServiceManager, accountId, uploadedInfo.tokens[index].uploadEndPoint)) as UploadResp
            // Metas are appended in file order, which keeps the index alignment that the skip
            // above relies on.
            uploadedInfo.uploadedAttachmentMeta.add(resp.uploadedAttachmentMeta)
            // Kept after each file, so a retry after a failure goes on from the next one.
            save(conversation, scopeType, message.copy(currentUploadState = State.SENDING, uploadedInfo = uploadedInfo))
        }
        // The message's own requestId is reused. item is null, so attachmentReq takes the
        // attachment type from the request.
        val sent = send(accountId, attachmentReq(conversationId, message.requestId, message.text, uploadedInfo.uploadedAttachmentMeta, null, request))
        // The local copy is removed only after send returns; if send throws, the stored message
        // keeps all its metas.
        deleteMessage(conversation, scopeType, message.requestId)
        return sent
    }

    /** The upload path of a file: images, videos or files. */
    fun getTypePath(request: UploadRequest, uriInfo: UriInfo): String = when {
        // LONG_TEXT comes first: a long-text request whose uri is an image still uploads to
        // "files".
        request.type == RequestType.LONG_TEXT -> "files"
        uriInfo is UriInfo.ImageFileUriInfo -> "images"
        uriInfo is UriInfo.VideoFileUriInfo -> "videos"
        else -> "files"
    }

    /** The file type the upload token is asked for. */
    fun getUploadType(request: UploadRequest, uriInfo: UriInfo): String = when (getTypePath(request, uriInfo)) {
        "images" -> "image"
        "videos" -> "video"
        else -> "file"
    }

    /**
     * Builds the send request from the uploaded metas, using a forwarded item or an upload request
     * to decide whether the attachments are video, image, long text or a plain file.
     */
    private fun attachmentReq(
        convoId: Long,
        requestId: String,
        text: String?,
        metas: List<UploadedAttachmentMetaDto>,
        item: ForwardItem?,
        request: UploadRequest? = null,
    ): SendMessageReq {
        val ids = metas.map { it.id }
        // A request counts as video when its first uri is a video, even if other uris follow.
        val isVideo = item is ForwardItem.VideoBundle || item is ForwardItem.File.Video ||
            request?.uriInfo?.firstOrNull() is UriInfo.VideoFileUriInfo
        // For a request, every uri must be an image to count as images; a mix of an image and a
        // file counts as a plain file.
        val isImage = item is ForwardItem.ImageBundle || item is ForwardItem.File.Image ||
            (request != null && request.uriInfo.all { it is UriInfo.ImageFileUriInfo })
        // Long text is checked independently, but video and image take precedence for the images
        // and file fields below.
        val isLongText = item is ForwardItem.File.LongText || request?.type == RequestType.LONG_TEXT
        return SendMessageReq(
            plainText = text,
            requestId = requestId,
            convoId = convoId,
            sourceMsgId = request?.sourceMessageId,
            // A video goes with its thumbnail image, which is the second attachment.
            images = when {
                // For [video, thumbnail], video is ids[0] and images is ids[1]. With no second
                // attachment, images becomes null instead of an empty string.
                isVideo -> ids.drop(1).joinToString(",").ifEmpty { null }
                // For images, the ids string is built from the full metas through
                // UploadedAttachmentIdMapper rather than from ids.
                isImage -> metas.joinToString(",", transform = UploadedAttachmentIdMapper())
                else -> null
            },
            video = if (isVideo) ids.firstOrNull() else null,
            file = if (!isVideo && !isImage && !isLongText) ids.firstOrNull() else null,
            longTextAttachmentId = if (isLongText) ids.firstOrNull() else null,
            emoticon = request?.emoticon,
            uploadedAttachments = metas,
            ts = System.currentTimeMillis().toString(),
        )
    }

    /**
     * A service is created on every call. The server's message is converted with the account id
     * before it is returned.
     */
    private suspend fun send(accountId: AccountId, req: SendMessageReq): Message =
        rtUserServiceFactory.create(accountId).sendMessage(req).message.toMessage(accountId)

    /**
     * A new random UUID is made on every call, so calling twice sends two separate messages.
     * Nothing is stored locally.
     */
    override suspend fun sendMessage(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        text: String?,
        contentData: String?,
        sourceMessageId: Long?,
        sourceMessageOwnerId: Long?,
        botExtensions: List<BotExtensionsDto>?,
        representativeEmoji: String?
    ): Message = send(
        accountId,
        SendMessageReq(
            plainText = text,
            blindText = contentData,
            requestId = UUID.randomUUID().toString(),
            convoId = conversationId,
            sourceMsgId = sourceMessageId,
            emoticon = representativeEmoji,
            ts = System.currentTimeMillis().toString(),
            botExtensions = botExtensions,
        )
    )

    /**
     * Deletion finishes before the flow is returned; the flow only emits the id once.
     */
    override suspend fun delete(conversation: AccountConversationId, scopeType: ConversationType?, localId: String): Flow<String> {
        deleteMessage(conversation, scopeType, localId)
        return flowOf(localId)
    }

    private suspend fun deleteMessage(conversation: AccountConversationId, scopeType: ConversationType?, localId: String) {
        // The progress entry is removed for both stores, so a later progress reader for this id no
        // longer finds it in the map.
        progress.remove(localId)
        if (scopeType?.isSecret == true) {
            // The cache's map for the conversation is changed, then emitted again so
            // sendMessagesFlow collectors see the removal.
            val messages = sendMessageCache.messages(conversation)
            messages.remove(localId)
            sendMessageCache.sendMessagesFlow(conversation).tryEmit(messages)
        } else {
            // The row is deleted by request id only, with no account or conversation filter.
            sendMessageDao.delete(localId)
        }
    }

    /**
     * A null scopeType is not accepted here, unlike deleteMessage, where a null type goes to the
     * database branch.
     */
    override suspend fun getMessage(conversation: AccountConversationId, scopeType: ConversationType, localId: String): SendMessage? =
        if (scopeType.isSecret) {
            sendMessageCache.message(conversation, localId)
        } else {
            (sendMessageDao.getMessage(localId) as SendMessageEntity?)?.toSendMessage()
        }

    override suspend fun setFail(conversation: AccountConversationId, scopeType: ConversationType, localId: String, uploadedInfo: UploadedInfo?) {
        // If the message is missing, nothing happens.
        val message = getMessage(conversation, scopeType, localId) ?: return
        // uploadedInfo is replaced by the argument, even when that is null. A null drops the saved
        // tokens, so isRetryFailAttachmentMessage then returns false.
        save(conversation, scopeType, message.copy(currentUploadState = State.FAILED, uploadedInfo = uploadedInfo))
    }

    override suspend fun resendMessage(
        conversation: AccountConversationId,
        localId: String,
        scopeType: ConversationType,
        message: Function<*>,
    ): String? {
        // Returns null when the message is missing. Otherwise the message is stored as SENDING
        // before the callback runs.
        val failed = getMessage(conversation, scopeType, localId) ?: return null
        save(conversation, scopeType, failed.copy(currentUploadState = State.SENDING))
        // The callback must accept a single SendMessage; it receives the copy read before it was
        // stored as SENDING.
        @Suppress("UNCHECKED_CAST")
        (message as (SendMessage) -> Unit)(failed)
        return localId
    }

    /** A failed file message can be retried when it still holds the tokens of its upload. */
    override suspend fun isRetryFailAttachmentMessage(conversation: AccountConversationId, scopeType: ConversationType, localId: String): Boolean {
        // Returns false when the message is missing. A failed text message is false too, unless it
        // has both a request and an uploadedInfo.
        val message = getMessage(conversation, scopeType, localId) ?: return false
        return message.currentUploadState == State.FAILED && message.request != null && message.uploadedInfo != null
    }

    /**
     * Database only; secret messages in memory keep their state.
     */
    override suspend fun setFailedAllTranscodingMessage() = sendMessageDao.setFailedAllTranscodingMessage()

    override suspend fun setFailedAllSendingAndTranscodingMessage() {
        // SENDING messages are marked FAILED first, then TRANSCODING ones.
        sendMessageDao.setFailedAllSendingMessage()
        sendMessageDao.setFailedAllTranscodingMessage()
    }

    override fun observeMessage(conversation: AccountConversationId, localId: String, scopeType: ConversationType): Flow<SendMessage> =
        if (scopeType.isSecret) {
            // Each snapshot is looked up by id, and filterNotNull hides snapshots that lack the
            // message. After a deletion the flow stops emitting but does not complete.
            sendMessageCache.sendMessagesFlow(conversation).map { it[localId] }.filterNotNull()
        } else {
            SendMessageMapFlow(sendMessageDao.observeMessage(localId).filterNotNull())
        }

    /** The percent of the file being uploaded; -1 while nothing has been recorded. */
    override fun observeUploadProgress(localId: String): Flow<Int?> =
        UploadProgressFlow(progressFlow, localId).map { it.second }


    /**
     * A message without a request is stored with requestType TEXT and no attachments. Tokens and
     * metas are flattened into entity rows.
     */
    private fun SendMessage.toEntity(accountId: AccountId) = SendMessageEntity(
        requestId = requestId,
        accountId = accountId,
        convoId = convoId,
        type = type,
        requestType = request?.type ?: RequestType.TEXT,
        text = text,
        blindText = blindText,
        emoticon = emoticon,
        createAt = createdAt,
        sourceMessageId = sourceMsgId,
        sourceUserId = sourceUserId,
        attachments = request?.uriInfo ?: emptyList(),
        state = currentUploadState,
        uploadedInfoEntity = uploadedInfo?.let { info ->
            UploadedInfoEntity(
                info.tokenUploadTime,
                info.tokens.map { UploadTokenEntity(it.fileName, it.canUpload, it.uploadToken, it.uploadEndPoint) },
                info.uploadedAttachmentMeta.map { UploadedAttachmentEntity(it.id, it.url, it.accessKey, it.size, it.width, it.height, it.secretVersion) }
            )
        },
    )
}

/**
 * Every rebuilt message has a request, even a text row, with an empty uriInfo when no attachments
 * were stored. userId is taken from the row's account id.
 */
internal fun SendMessageEntity.toSendMessage(): SendMessage = SendMessage(
    convoId = convoId,
    requestId = requestId,
    text = text,
    type = type,
    userId = accountId.value,
    sourceMsgId = sourceMessageId,
    sourceUserId = sourceUserId,
    emoticon = emoticon,
    blindText = blindText,
    request = UploadRequest(requestId = requestId, uriInfo = attachments, type = requestType),
    currentUploadState = state,
    createdAt = createAt,
    uploadedInfo = uploadedInfoEntity?.let(UploadedInfo::from),
)
