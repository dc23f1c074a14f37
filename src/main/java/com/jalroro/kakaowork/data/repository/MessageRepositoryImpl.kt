/*
 * Keeps a conversation's messages in one of two stores and keeps that store in step with the
 * server. Secret conversations live only in the in-memory MessageCache and SendMessageCache; other
 * conversations live in the DAOs. Most methods fetch through a per-account MessageService, then
 * write into the store chosen by conversationType.isSecret. Paging state is a per-conversation
 * StateFlow flag that is reset whenever a full page replaces the stored messages. Syncing first
 * records a start time with sync, then repeatedly calls forceSync, which sends a hash of local
 * update times. forceSync shares syncTimeTable and failedSyncKeys with syncInternal under one
 * mutex.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.converter.toEntity
import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.LinkScrapDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity
import com.jalroro.kakaowork.data.source.remote.model.DeleteMessagesReq
import com.jalroro.kakaowork.data.source.remote.model.LinkScrapReq
import com.jalroro.kakaowork.data.source.remote.model.MessageReactionReq
import com.jalroro.kakaowork.data.source.remote.model.SignatureVerifyReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.BotService
import com.jalroro.kakaowork.data.source.remote.service.MessageService
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import dagger.Lazy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.security.MessageDigest
import javax.inject.Inject

class MessageRepositoryImpl @Inject internal constructor(
    private val botServiceFactory: ServiceFactory<BotService>,
    private val linkScrapService: MessageService.LinkScrapService,
    internal val messageDao: MessageDao,
    private val conversationDao: ConversationDao,
    private val messageExtraDao: MessageExtraDao,
    internal val sendMessageDao: SendMessageDao,
    private val linkScrapDao: LinkScrapDao,
    private val rtConvoServiceProvider: RTConvoServiceProvider,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val messageServiceFactory: ServiceFactory<MessageService>,
    private val lazyAppInfoRepository: Lazy<AppInfoRepository>,
    internal val messageCache: MessageCache,
    internal val sendMessageCache: SendMessageCache
) : MessageRepository {
    /**
     * Equality over both fields lets the same account and conversation always map to the same
     * flag.
     */
    data class FirstMessageLoadedKey(val accountId: AccountId, val conversationId: Long)

    /**
     * Plain mutable map without its own lock; entries are created lazily and nothing shown removes
     * them.
     */
    private val firstMessageLoadedMap = mutableMapOf<FirstMessageLoadedKey, MutableStateFlow<Boolean>>()

    /**
     * getOrPut hands every caller the same MutableStateFlow for a key, so observers see what
     * loadPrevMessages writes; a new flag starts at false.
     */
    fun firstMessageLoadedFlow(accountId: AccountId, conversationId: Long) = firstMessageLoadedMap.getOrPut(
        FirstMessageLoadedKey(accountId, conversationId)
    ) { MutableStateFlow(false) }

    /**
     * Exposes the shared flag that tells whether the oldest page has been reached.
     */
    override fun observeFirstMessageLoaded(accountId: AccountId, conversationId: Long): Flow<Boolean> {
        return firstMessageLoadedFlow(accountId, conversationId)
    }

    /**
     * Wipes a conversation's stored messages, its translations (keyed by conversation only) and
     * its pending sent messages.
     */
    override suspend fun deleteMessageDB(accountId: AccountId, conversationId: Long) {
        messageDao.deleteAll(accountId, conversationId)
        messageExtraDao.deleteTranslates(conversationId)
        sendMessageDao.delete(conversationId)
    }

    /**
     * getTheFirstMessage serves only as an existence check: true when at least one message is
     * stored.
     */
    override suspend fun isExitMessageDB(accountId: AccountId, conversationId: Long): Boolean {
        return messageDao.getTheFirstMessage(accountId, conversationId) != null
    }

    /**
     * Removes stored messages of every conversation of the account; extras and pending sends are
     * left alone.
     */
    override suspend fun deleteMessagesFromDb(accountId: AccountId) {
        messageDao.deleteAll(accountId)
    }

    /**
     * Both caches are cleared entirely, including other conversations, before this one is filled.
     * The rows are read before deleteMessageDB runs; in the opposite order nothing would be
     * copied.
     */
    override suspend fun messageDBToCache(accountId: AccountId, conversationId: Long) {
        messageCache.messages.clear()
        sendMessageCache.sendMessages.clear()
        val entities = messageDao.getLatestMessages(accountId, conversationId)
        val messages = entities.map { it.toMessage() }
        messageCache.addAll(AccountConversationId(accountId, conversationId), messages)
        deleteMessageDB(accountId, conversationId)
    }

    /**
     * Merges new-message and deleted-message events and keeps only those from other conversations.
     * Each event maps to true when another user wrote it, e.g. someone else posting in
     * conversation 7 while 5 is open emits true.
     */
    override fun observeIndicator(accountId: AccountId, conversationId: Long): Flow<Boolean> {
        val rtUserService = rtUserServiceFactory.create(accountId)
        return merge(rtUserService.observeMessage(), rtUserService.observeMessageDeleted())
            .filter { event -> event.message.convoId != conversationId }
            .map { event -> event.message.userId != accountId.value }
    }

    override fun observeMessageList(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ): Flow<List<BaseMessage>> {
        // Both branches append pending sent messages after the stored ones, so unsent items sit at
        // the end of the list.
        val accountConversationId = AccountConversationId(accountId, conversationId)
        return if (conversationType.isSecret) {
            // Cached messages are sorted by send time, ties broken by id. When collection ends,
            // this conversation's cached messages are removed, so the secret history exists only
            // while observed.
            combine(
                messageCache.messagesFlow(accountConversationId).map { messages -> messages.values.sortedWith(SendTimeThenIdComparator(SendTimeComparator())) },
                sendMessageCache.sendMessagesFlow(accountConversationId).map { sendMessages -> sendMessages.values.toList() }
            ) { messages, sendMessages ->
                messages + sendMessages
            }.onCompletion { messageCache.messages.remove(accountConversationId) }
        } else {
            // Stored rows are reversed and converted, then pending sends in the four listed states
            // are appended. distinctUntilChanged drops equal lists, and on completion
            // failedMessages is cleared for all conversations.
            combineTransform(
                messageDao.observeMessageList(accountId, conversationId),
                sendMessageDao.observeMessages(
                    accountId,
                    conversationId,
                    listOf(State.SENDING, State.TRANSCODING, State.FAILED, State.SENT)
                )
            ) { messages, sendMessages ->
                emit(messages.asReversed().map { it.toMessage() } + sendMessages.map { it.toSendMessage() })
            }.distinctUntilChanged()
                .onCompletion { failedMessages.clear() }
        }
    }

    /**
     * Takes the newest id from the cache maximum or the DAO's latest message.
     */
    override suspend fun loadNextMessages(conversationId: Long, messageId: Long, accountId: AccountId, conversationType: ConversationType) {
        val latestMessageId = if (conversationType.isSecret) {
            messageCache.messages(AccountConversationId(accountId, conversationId)).values.maxByOrNull { it.id }?.id
        } else {
            messageDao.getLatestMessage(accountId, conversationId)?.id
        }

        // Fetches newer messages only when nothing is stored or the caller's id is not the newest.
        // With latest 120, messageId 100 loads since 120, while messageId 120 does nothing.
        if (latestMessageId == null || messageId != latestMessageId) {
            loadMessages(accountId, conversationId, conversationType, since = latestMessageId)
        }
    }

    override suspend fun deleteMessages(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        messageIds: List<Long>
    ): List<Message> {
        // An empty list is rejected before any request is made.
        if (messageIds.isEmpty()) throw IllegalArgumentException("messageIds cannot be empty.")
        return messageServiceFactory.create(accountId).run {
            // One id uses the single-delete endpoint, which returns the message. Several ids use
            // the bulk endpoint, which returns ids and an update time, and the work is handed to
            // deleteMessagesFromDb.
            if (messageIds.size == 1) {
                deleteMessage(conversationId, messageIds.first()).message.let { message ->
                    // the local copy keeps no content of the deleted message
                    message.copy(text = "", altText = "").let { deletedMessage ->
                        if (conversationType.isSecret) {
                            messageCache.add(
                                AccountConversationId(accountId, conversationId),
                                deletedMessage.toMessage(accountId)
                            )
                        } else {
                            messageDao.insert(deletedMessage.toEntity(accountId))
                        }
                    }
                    // The returned value is built from the server's message, not from the blanked
                    // copy that was stored.
                    listOf(message.toMessage(accountId))
                }
            } else {
                // Destructures the bulk response into the deleted ids and the server's update
                // time.
                val (deletedMessageIds, updateTime) = deleteMessages(conversationId, DeleteMessagesReq(messageIds))
                deleteMessagesFromDb(accountId, conversationId, conversationType, deletedMessageIds, updateTime)
            }
        }
    }

    override suspend fun deleteMessagesFromDb(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        deletedMessageIds: List<Long>,
        updateTime: Int
    ): List<Message> {
        // Returns the messages as they are stored after the delete, for whichever store applies.
        return if (conversationType.isSecret) {
            // Ids not present in the cache are dropped from the result; the others lose their
            // content and are marked deleted at the server's update time, as the database path does.
            deletedMessageIds.mapNotNull {
                messageCache.message(
                    AccountConversationId(accountId, conversationId),
                    it
                )?.copy(text = "", altText = "", deleteTime = updateTime)
            }.also { messageCache.addAll(AccountConversationId(accountId, conversationId), it) }
        } else {
            // The DAO applies the delete time to the listed ids and returns the affected rows,
            // which are then converted.
            messageDao.deleteMessages(accountId, conversationId, deletedMessageIds, updateTime)
                .map { it.toMessage() }
        }
    }

    override suspend fun updateReaction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        conversationType: ConversationType,
        reaction: String,
        removeMine: Boolean
    ) {
        // removeMine picks the remove endpoint, otherwise the add endpoint; both send the same
        // reaction body.
        messageServiceFactory.create(accountId).run {
            if (removeMine) {
                removeReaction(conversationId, messageId, MessageReactionReq(reaction))
            } else {
                addReaction(conversationId, messageId, MessageReactionReq(reaction))
            }
        }.let { res ->
            if (conversationType.isSecret) {
                messageCache.message(AccountConversationId(accountId, conversationId), messageId)?.run {
                    messageCache.add(
                        AccountConversationId(accountId, conversationId),
                        copy(reactionCounts = res.message.toMessage(accountId).reactionCounts)
                    )
                }
            } else {
                messageDao.getMessage(accountId, conversationId, messageId)?.run {
                    messageDao.insert(
                        copy(reactionCounts = res.message.toEntity(accountId).reactionCounts)
                    )
                }
            }
        }
    }

    /**
     * Asks the server each time; the result is not stored.
     */
    override suspend fun getReactionsList(accountId: AccountId, conversationId: Long, messageId: Long): Map<String, List<Long>> {
        return messageServiceFactory.create(accountId).reactions(conversationId, messageId)
    }

    override suspend fun signatureVerify(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        conversationType: ConversationType
    ): Boolean {
        // Looks the message up locally, then on the server. A missing or unsigned message yields
        // false without a verify request.
        val message = getMessage(conversationId = conversationId, messageId = messageId, accountId = accountId, conversationType = conversationType)
            ?: return false
        val signature = message.signature ?: return false
        // The request carries altText (empty when null), each block converted to a Jackson tree,
        // the headers and the signature.
        val verified = messageServiceFactory.create(accountId).signatureVerify(
            SignatureVerifyReq(
                message.altText.orEmpty(),
                message.blocks?.map { NeroObjectMapper.objectMapper.valueToTree<ObjectNode>(it) },
                message.headers,
                signature
            )
        ).verified
        // The outcome is persisted per message id and conversation, whether it is true or false.
        messageExtraDao.insertOrUpdateVerified(message.id, message.convoId, verified)
        return verified
    }

    /**
     * Answers from messageExtraDao alone, without a request.
     */
    override suspend fun verify(conversationId: Long) = messageExtraDao.verify(conversationId)

    override suspend fun bindMessageReactionCountsUpdated(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ) {
        // The handler is given this repository, so each event is applied through this class's
        // methods.
        val handler = MessageReactionCountsUpdatedHandler(conversationId, this, accountId, conversationType)
        // Suspends for as long as the conversation channel flow is collected, passing every
        // reaction-count event to the handler.
        rtConvoServiceProvider.bindConversationChannel(conversationId) { it.observeMessageReactionCountsUpdated() }
            .collect { handler(it) }
    }

    override suspend fun bindMessageUpdated(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ) {
        val handler = MessageUpdatedHandler(conversationId, this, accountId, conversationType)
        // Observes the channel's message-deleted events and hands each one to
        // MessageUpdatedHandler; the call suspends while they are collected.
        rtConvoServiceProvider.bindConversationChannel(conversationId) { it.observeMessageDeleted() }
            .collect { handler(it) }
    }

    /**
     * The app info repository is resolved lazily on first use, and the current time is truncated
     * to Int seconds.
     */
    suspend fun currentTimeSeconds(): Int = lazyAppInfoRepository.get().getCurrentTime().toInt()

    override suspend fun hasLatestSnapshot(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ): Boolean {
        // Takes the newest local id from the cache or the DAO, as loadNextMessages does.
        val messageId = if (conversationType.isSecret) {
            messageCache.messages(AccountConversationId(accountId, conversationId))
                .values.maxByOrNull { it.id }?.id
        } else {
            messageDao.getLatestMessage(accountId, conversationId)?.id
        }
        // With nothing stored there is no gap, so the answer is true.
        if (messageId == null) return true
        // A missing conversation or null lastMessageId counts as 0, so any stored message passes.
        // With local 120 and lastMessageId 125 the result is false.
        val lastUpdatedMessageId = conversationDao
            .getConversation(accountId, conversationId)?.lastMessageId ?: 0L
        return messageId >= lastUpdatedMessageId
    }

    /**
     * Fetches one page of 30. after is sent as prevId to page older messages and since as nextId
     * to page newer ones. Secret pages go into the cache in reversed order; other pages are
     * inserted without deleting rows. The raw response is returned so callers can read its cursor.
     */
    suspend fun loadMessages(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        after: Long? = null,
        since: Long? = null,
    ) = with(messageServiceFactory.create(accountId)) {
        getMessageList(conversationId, cursor = null, prevId = after, nextId = since, size = 30)
    }.let { res ->
        if (conversationType.isSecret) {
            res.messageList.map {
                it.toMessage(accountId)
            }.also { messages ->
                messageCache.addAll(AccountConversationId(accountId, conversationId), messages.reversed())
            }
        } else {
            res.messageList.map {
                it.toEntity(accountId)
            }.also { messages ->
                messageDao.insert(messages)
            }
        }
        res
    }

    override suspend fun loadPrevMessages(accountId: AccountId, conversationId: Long, conversationType: ConversationType) {
        // Finds the oldest stored id; when none is stored, after is null.
        val lowestId = if (conversationType.isSecret) {
            messageCache.messages(AccountConversationId(accountId, conversationId))
                .values.minByOrNull { it.id }?.id
        } else {
            messageDao.getTheFirstMessage(accountId, conversationId)?.id
        }
        // Once the flag is true no request is made. Otherwise one older page is fetched, and the
        // flag becomes true when the response has no cursor.
        firstMessageLoadedFlow(accountId, conversationId).let { isAllLoaded ->
            if (isAllLoaded.value) return
            loadMessages(accountId, conversationId, conversationType, after = lowestId)
                .let { isAllLoaded.emit(it.cursor == null) }
        }
    }

    /**
     * Replaces the stored messages with the newest page instead of merging.
     */
    override suspend fun loadLatestMessages(accountId: AccountId, conversationId: Long, conversationType: ConversationType) {
        with(messageServiceFactory.create(accountId)) {
            getMessageList(conversationId, cursor = null, size = 30)
        }.let { res ->
            if (conversationType.isSecret) {
                // Clears the whole message cache, other conversations included, before adding the
                // page.
                messageCache.messages.clear()
                res.messageList.map {
                    it.toMessage(accountId)
                }.also { messages ->
                    messageCache.addAll(AccountConversationId(accountId, conversationId), messages.reversed())
                }
            } else {
                res.messageList.map {
                    it.toEntity(accountId)
                }.also { messages ->
                    messageDao.deleteAndInsert(accountId, conversationId, ArrayList(messages))
                }
            }
            // Older pages may exist again after a replacement, so paging is re-enabled.
            firstMessageLoadedFlow(accountId, conversationId).value = false
        }
    }

    /**
     * Last successful sync time, in seconds, per account and conversation. forceSync does nothing
     * for keys missing here, so sync must run first.
     */
    private val syncTimeTable = mutableMapOf<Pair<AccountId, Long>, Int>()
    /**
     * Keys whose latest syncInternal swallowed an error; forceSync reads this to decide whether to
     * advance the sync time.
     */
    private val failedSyncKeys = mutableSetOf<Pair<AccountId, Long>>()
    /**
     * Serializes forceSync runs and sync's writes to the two collections above.
     */
    private val mutex = Mutex()
    internal val failedMessages = ArrayList<SendMessage>()

    override suspend fun forceSync(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ) {
        mutex.withLock {
            val tableKey = Pair(accountId, conversationId)
            // only conversations that were synced before; the server is asked for changes since that time
            val lastSyncTime = syncTimeTable[tableKey] ?: return@withLock
            // Captured before the request so that changes made during it are asked for again next
            // time.
            val syncTime = currentTimeSeconds()
            // Clears any earlier mark so only this run's failure counts.
            failedSyncKeys.remove(tableKey)
            syncInternal(accountId, conversationId, conversationType = conversationType, syncTime = lastSyncTime)
            // The time advances only on success. With last 1000 and now 1060, success stores 1060;
            // after a failure it stays 1000 and the next run asks again since 1000.
            if (!failedSyncKeys.remove(tableKey)) syncTimeTable[tableKey] = syncTime
        }
    }

    override suspend fun sync(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType
    ) {
        // Records the start time so later forceSync calls ask for changes from it.
        mutex.withLock {
            syncTimeTable[Pair(accountId, conversationId)] = currentTimeSeconds()
        }
        // The secret path never returns; it re-syncs every 10 seconds until the coroutine is
        // cancelled.
        if (conversationType.isSecret) {
            while (true) {
                delay(10000L)
                forceSync(accountId, conversationId, conversationType)
            }
        } else {
            // Triggers when the newest stored id or the conversation's lastMessageId changes.
            // collectLatest cancels a forceSync still running when a new pair arrives, so
            // overlapping runs do not pile up.
            combine(
                messageDao.observeLatestMessage(accountId, conversationId)
                    .filterNotNull()
                    .map { it.id }
                    .distinctUntilChanged(),
                conversationDao.bindConversation(accountId, conversationId)
                    .filterNotNull()
                    .mapNotNull { it.conversation.lastMessageId }
                    .distinctUntilChanged()
            ) { latestMessageId, lastMessageId -> Pair(latestMessageId, lastMessageId) }
                .distinctUntilChanged()
                .collectLatest { forceSync(accountId, conversationId, conversationType) }
        }
    }

    /**
     * Hashes update times. The secret path uses every cached message whatever syncTime is, while
     * the DAO path uses only rows updated since syncTime. Times are joined with no separator, so
     * 1700 and 1701 become "17001701".
     */
    suspend fun syncHash(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        syncTime: Int
    ): String {
        val updateTimeRecords = if (conversationType.isSecret) {
            messageCache.messages(AccountConversationId(accountId, conversationId))
                .map { it.value.toEntity(accountId) }
        } else {
            messageDao.getRecentlyUpdatedMessages(
                accountId,
                conversationId,
                syncTime
            )
        }.map { it.updateTime }.joinToString("")
        Timber.d("syncInternal : hash $syncTime [$updateTimeRecords]")
        // hex SHA-1 of the concatenated update times
        return MessageDigest.getInstance("SHA-1").digest(updateTimeRecords.toByteArray())
            .map { String.format("%02x", it) }.joinToString("")
    }

    /**
     * The hash is computed before the request so it reflects local state at call time.
     */
    suspend fun syncInternal(accountId: AccountId, conversationId: Long, conversationType: ConversationType, syncTime: Int) {
        val hash = syncHash(accountId, conversationId, conversationType, syncTime)
        val messageService = messageServiceFactory.create(accountId)
        try {
            with(messageService) {
                sync(conversationId, syncTime, hash, 30)
            }.let { res ->
                Timber.d("syncInternal : ${res.code} $conversationId")
                // need_sync merges the returned messages into the store, need_load replaces the
                // store with the newest page, and any other code leaves the store as it is.
                when (res.code) {
                    "need_sync" -> {
                        if (conversationType.isSecret) {
                            res.messageList.map {
                                it.toMessage(accountId)
                            }.also { messages ->
                                messageCache.addAll(AccountConversationId(accountId, conversationId), messages.reversed())
                            }
                        } else {
                            res.messageList.map {
                                it.toEntity(accountId)
                            }.also { messages ->
                                messageDao.insert(messages)
                            }
                        }
                    }
                    "need_load" -> {
                        // clear and reload
                        with(messageService) {
                            getMessageList(conversationId, cursor = null, size = 30)
                        }.let { res ->
                            if (conversationType.isSecret) {
                                messageCache.messages.clear()
                                res.messageList.map {
                                    it.toMessage(accountId)
                                }.also { messages ->
                                    messageCache.addAll(AccountConversationId(accountId, conversationId), messages.reversed())
                                }
                            } else {
                                res.messageList.map {
                                    it.toEntity(accountId)
                                }.also { messages ->
                                    messageDao.deleteAndInsert(accountId, conversationId, ArrayList(messages))
                                }
                            }
                            firstMessageLoadedFlow(accountId, conversationId).value = false
                        }
                    }
                    else -> {
                    }
                }
            }
        } catch (cause: Throwable) {
            Timber.e(cause)
            // Cancellation is rethrown so that collectLatest and the polling loop can stop this
            // coroutine.
            if (cause is CancellationException) throw cause
            // A forbidden NeroError propagates to the caller; every other error is only logged and
            // marked as a failed sync.
            when (cause) {
                is NeroError -> if (cause.code == "forbidden") throw cause
                else -> {}
            }
            failedSyncKeys.add(Pair(accountId, conversationId))
        }
    }

    override suspend fun commitMessage(
        accountId: AccountId,
        conversationType: ConversationType,
        message: Message
    ) {
        // The snapshot check runs before the write, so it reflects the store without this message;
        // only the DAO path uses it.
        hasLatestSnapshot(accountId, message.convoId, conversationType).let { hasLatest ->
            if (conversationType.isSecret) {
                messageCache.add(AccountConversationId(accountId, message.convoId), message)
            } else {
                messageDao.commitMessage(message.toEntity(accountId), hasLatest)
            }
        }
    }

    override suspend fun getMessage(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        conversationType: ConversationType
    ): Message? {
        // The local store is checked first, and the server is asked only on a miss.
        val message = if (conversationType.isSecret) {
            messageCache.message(AccountConversationId(accountId, conversationId), messageId)
        } else {
            with(messageDao) {
                getMessage(accountId, conversationId, messageId)?.toMessage()
            }
        }
        if (message != null) return message
        val messageService = messageServiceFactory.create(accountId)
        return try {
            // A message fetched from the server is returned but not stored.
            messageService.getMessage(conversationId, messageId).message.toMessage(accountId)
        } catch (e: Throwable) {
            // A NeroError with status 403 yields null; any other error propagates.
            if (e is NeroError && e.statusCode == "403") null else throw e
        }
    }

    /**
     * Sends a bot action. The body always has conversation, message and action name, and value is
     * added only when non-null.
     */
    override suspend fun sendAction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        actionId: String,
        value: String?,
    ) = botServiceFactory.create(accountId).action(
        HashMap<String, Any>().apply {
            conversationId.let { this["conversation_id"] = it }
            messageId.let { this["message_id"] = it }
            actionId.let { this["action_name"] = it }
            value?.let { this["value"] = it }
        }
    )

    /**
     * Builds the same body as sendAction but calls the submit endpoint.
     */
    override suspend fun submitAction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        actionId: String,
        value: String?,
    ) = botServiceFactory.create(accountId).submitAction(
        HashMap<String, Any>().apply {
            conversationId.let { this["conversation_id"] = it }
            messageId.let { this["message_id"] = it }
            actionId.let { this["action_name"] = it }
            value?.let { this["value"] = it }
        }
    )

    override suspend fun getLinkScrap(
        accountId: AccountId,
        conversationType: ConversationType,
        conversationId: Long,
        messageId: Long,
        url: String,
        requestId: Long
    ): LinkScrap? {
        if (conversationType.isSecret) {
            val accountConversationId = AccountConversationId(accountId, conversationId)
            // Any cached message with the same url supplies the scrap. A suspected scrap still
            // ends the search but yields null, so it is never re-requested.
            val cachedLinkScrap = messageCache.messages(accountConversationId).values
                .find { it.linkScrap?.url == url }?.linkScrap
            if (cachedLinkScrap != null) {
                return cachedLinkScrap.takeIf { !it.suspected }
            }
            // That specific error code becomes an anti-scrap placeholder, which still counts as a
            // result; any other failure yields null and nothing is stored.
            val linkScrap = runCatching {
                linkScrapService.scrap(LinkScrapReq(url, requestId)).let { res ->
                    LinkScrap(url, res.imageUrl, res.title, res.desc, res.host, res.suspected == 1)
                }
            }.getOrElse { e ->
                if (e is NeroError && e.code == "40001000") {
                    LinkScrapEntity.antiScrap(messageId, url).let { entity ->
                        LinkScrap(entity.url, entity.imageUrl, entity.title, entity.desc, entity.host, entity.suspected == 1)
                    }
                } else {
                    null
                }
            }
            if (linkScrap != null) {
                // The scrap is attached only when the message itself is cached; otherwise it is
                // returned without being kept.
                messageCache.messages(accountConversationId)[messageId]?.copy(linkScrap = linkScrap)?.let {
                    messageCache.add(accountConversationId, it)
                }
            }
            return linkScrap?.takeIf { !it.suspected }
        }
        // Non-secret path: looks for this message and url first, then the same url on another
        // message, then asks the server.
        var linkScrapEntity = linkScrapDao.getLinkScrap(messageId, url)
        if (linkScrapEntity == null) {
            // reuse a scrap of the same url from another message before asking the server
            linkScrapEntity = runCatching {
                linkScrapDao.getLinkScrap(url)?.copy(messageId = messageId)
                    ?: LinkScrapEntity.from(messageId, linkScrapService.scrap(LinkScrapReq(url, requestId)), url)
            }.getOrElse { e ->
                if (e is NeroError && e.code == "40001000") LinkScrapEntity.antiScrap(messageId, url) else null
            }
            // A stored anti-scrap entry stops later requests for this message and url, while a
            // null result is retried on the next call.
            if (linkScrapEntity != null) {
                linkScrapDao.insert(linkScrapEntity)
            }
        }
        // Anti-scrap entries are kept in storage but hidden from callers, who get null.
        return linkScrapEntity?.takeIf { !it.isAntiScrap }?.let { LinkScrap.from(it) }
    }

    /**
     * Loads the page around messageId (30 messages) and replaces the stored messages with it.
     */
    override suspend fun getSnapshot(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        conversationType: ConversationType
    ) {
        with(messageServiceFactory.create(accountId)) {
            getSnapshot(conversationId, messageId, 30)
        }.let { res ->
            if (conversationType.isSecret) {
                // Clears the whole cache, other conversations included, before adding the page in
                // reversed order.
                messageCache.messages.clear()
                res.messageList.map {
                    it.toMessage(accountId)
                }.also { messages ->
                    messageCache.addAll(AccountConversationId(accountId, conversationId), messages.reversed())
                }
            } else {
                res.messageList.map {
                    it.toEntity(accountId)
                }.also { messages ->
                    messageDao.deleteAndInsert(accountId, conversationId, ArrayList(messages))
                }
            }
            // Paging is re-enabled because the snapshot may not start at the oldest message.
            firstMessageLoadedFlow(accountId, conversationId).value = false
        }
    }
}
