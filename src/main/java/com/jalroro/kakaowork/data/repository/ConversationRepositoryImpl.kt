/*
 * Keeps each account's conversations in the local Room database in step with the REST conversation
 * service and the realtime channels. Most server calls end the same way: the returned conversation
 * becomes a ConversationEntity, is upserted with its user secret, and is turned into a
 * Conversation whose notify flag comes from the exclude-app-badge preference and the row's
 * allowPush. Group conversations start as local rows with negative ids. Sending replaces such a
 * row with a server conversation and announces the id swap through a shared flow that bound
 * screens follow. Secure conversations get a fresh secret that is RSA-wrapped once per space key
 * and once per user key. Per-instance state covers running sync jobs, a short-lived joined-spaces
 * cache behind a mutex, and an in-memory join-state map.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import com.jalroro.kakaowork.data.source.remote.model.MessagesDeletedRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember
import com.jalroro.kakaowork.data.converter.toMessage
import android.webkit.MimeTypeMap
import androidx.room.withTransaction
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.converter.MarkdownAltTextBuilder
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.ConvoPushReq
import com.jalroro.kakaowork.data.source.remote.model.ConvoStatusRecv
import com.jalroro.kakaowork.data.source.remote.model.ConvoSyncResp
import com.jalroro.kakaowork.data.source.remote.model.CreateConvoReq
import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.InviteConvoReq
import com.jalroro.kakaowork.data.source.remote.model.LeaveReq
import com.jalroro.kakaowork.data.source.remote.model.MessageIdReq
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.ReadMessageReq
import com.jalroro.kakaowork.data.source.remote.model.SpaceConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UpdateConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UserConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UserIdsReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import io.teltevio.connectlive.jsonrpc.toPublicKey
import java.io.File
import java.io.StringReader
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import javax.crypto.Cipher
import javax.inject.Inject
import kotlin.Pair
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemReader
import timber.log.Timber

/** A temporary conversation id and the real id the server gave it. */
data class TempConvoToRealConvo(val tempConvoId: Long, val realConvoId: Long)

/**
 * Every service is made per call from a factory keyed by AccountId, so one instance serves all
 * signed-in accounts. The two PreferenceProvider parameters are used for different settings:
 * preferenceProvider holds the last sync time and prefProvider holds the exclude-app-badge flag.
 */
class ConversationRepositoryImpl(val conversationDao: ConversationDao,
                                 val convoExtraDao: ConvoExtraDao,
                                 val accountSettingDao: AccountSettingDao,
                                 val secretGarden: SecretGarden,
                                 val channelConnector: RTConvoServiceProvider,
                                 private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
                                 private val rtUserServiceFactory: ServiceFactory<RTUserService>,
                                 internal val preferenceProvider: PreferenceProvider,
                                 internal val messageReadInfoDao: MessageReadInfoDao,
                                 private val uploadFileServiceFactory: ServiceFactory<ConversationService.UploadFile>,
                                 private val uploadFileServiceV2Factory: ServiceFactory<ConversationService.UploadFileV2>,
                                 private val conversationServiceFactory: ServiceFactory<ConversationService>,
                                 private val rtConnector: RTConnector,
                                 private val sendMessageDao: SendMessageDao,
                                 internal val e3KeyProvider: E3KeyProvider,
                                 internal val accountDao: AccountDao,
                                 private val recentNoticeDao: RecentNoticeDao,
                                 private val featureFlagProvider: FeatureFlagProvider,
                                 private val userCache: UserCache,
                                 internal val sendMessageCache: SendMessageCache,
                                 private val prefProvider: PreferenceProvider
) : ConversationRepository {
    //Temp 대화 ID를 실제 대화 ID 로 전환시 해당 이벤트를 전달하는 역할의 SharedFlow 이며 replay 를 1로 두어 collect 하는 입장에서 temp 대화 ID 에 대한 이벤트 체크를 수행
    private val tempConvoToRealConvoEvent = MutableSharedFlow<TempConvoToRealConvo>(1, 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Holds at most one running sync Job per account. sync adds the entry and removes it once the
    // caller's wait ends, whether the sync succeeded or failed.
    private val syncJobs = HashMap<AccountId, Job>()
    // Maps a conversation id to its last fetched space list and the wall-clock millisecond time
    // taken just before that fetch. It is read and written only inside mutex in getJoinedSpaces,
    // and it is keyed by conversation id alone.
    private val joinedSpacesSyncCache = HashMap<Long, Pair<List<SpaceDto>, Long>>()
    // Freshness window in milliseconds. An entry stamped at 10_000 is reused for a call at 15_000,
    // because 5_000 <= 5_000, but a call at 15_001 triggers a new server request.
    private val joinedSpacesSyncTime = 5 * 1000L // 5초
    // Used only by getJoinedSpaces. It makes the cache check, the server request and the cache
    // write run as one step, so overlapping callers wait instead of issuing parallel requests.
    private val mutex = Mutex()
    // The getter below hands out this same mutable instance, so anything a caller adds or removes
    // is seen by every later caller. This class itself only returns it.
    private val cacheConvoUserIds = ArrayList<Long>()
    private val cacheConvoChatBotUserIds = ArrayList<Long>()

    // Resets the stored recent notice when it was created from the given message
    internal suspend fun deleteRecentNotice(accountId: AccountId, message: Message) {
        val recentNotice = recentNoticeDao.getRecentNotice(accountId, message.convoId)
        if (recentNotice != null && recentNotice.sourceMessageId == message.id) {
            // Writes an empty notice for the same account and conversation instead of deleting the
            // row. A notice created from a different message is left untouched.
            recentNoticeDao.insert(RecentNoticeEntity.empty(accountId, message.convoId))
        }
    }

    // Returns the sync response when the server reports an incremental patch, null when a full load or reset is needed
    internal suspend fun hasSyncPatch(accountId: AccountId): ConvoSyncResp? {
        val lastSyncTime = preferenceProvider.accountLastSyncTime.get(accountId)
        // A stored value of 0 is treated as "never synced". The method returns null without
        // contacting the server, which is the same answer as need_load.
        if (lastSyncTime == 0) {
            return null
        }
        val resp = conversationService(accountId).syncConversations(lastSyncTime, true)
        // Any response code other than the four listed throws UnsupportedOperationException to the
        // caller, so a new server code stops the sync instead of being ignored.
        return when (resp.code) {
            "ok", "need_sync" -> resp
            "need_load", "need_reset" -> null
            else -> throw UnsupportedOperationException("Unsupported code ${resp.code}")
        }
    }

    // excludeAppBadge is read once, when the flow is built, so later changes to that preference do
    // not reach an already built flow. The last argument to Conversation.from is false only when
    // the preference is on and the conversation's allowPush is false.
    override fun bindConversation(accountId: AccountId, conversationId: Long) = prefProvider.excludeAppBadge.get().let { excludeAppBadge ->
        // A temporary conversation (negative id) follows the real id once it has been assigned
        val convoIds: Flow<Long> = if (conversationId < 0L) {
            // The temp id is emitted first, so the local temp row is shown at once. Because the
            // shared flow replays one value, a mapping emitted before collection began is still
            // seen, provided it was the most recent one. take(1) ends this upstream after the real
            // id arrives. flatMapLatest then cancels the temp row's DAO flow and binds the real
            // id.
            tempConvoToRealConvoEvent
                .filter { it.tempConvoId == conversationId }
                .map { it.realConvoId }
                .take(1)
                .onStart { emit(conversationId) }
        } else {
            // A non-negative id never changes, so a single-value flow is enough.
            flow { emit(conversationId) }
        }
        // filterNotNull hides the moment between createGroupConvoOnSend deleting the temp row and
        // the real id arriving. Without it, collectors would get a null conversation there.
        convoIds.flatMapLatest { convoId ->
            conversationDao.bindConversation(accountId, convoId).filterNotNull().map {
                Conversation.from(accountId, it, sendMessageCache, !excludeAppBadge || it.conversation.allowPush)
            }
        }
    }

    // Suspends for as long as the channel keeps emitting. Each deleted message is converted for
    // this account and checked against the stored recent notice.
    override suspend fun bindMessageDeleted(accountId: AccountId, conversationId: Long) {
        channelConnector.bindConversationChannel(conversationId) { it.observeMessageDeleted() }
            .collect { recv -> deleteRecentNotice(accountId, recv.message.toMessage(accountId)) }
    }

    // collectLatest cancels a status write that is still running when a newer status arrives, so
    // the newest status is the one stored. runCatching keeps one failure from ending the
    // collection.
    override suspend fun bindStatusChanged(conversationId: Long) {
        channelConnector.bindConversationChannel(conversationId) { it.observeStatusChanged() }
            .collectLatest { recv ->
                runCatching { changeStatus(conversationId, recv.status) }
            }
    }

    // Never rethrows. A failing DAO update is only logged as a warning, so callers cannot tell
    // whether the status was stored.
    suspend fun changeStatus(conversationId: Long, status: String) {
        runCatching { conversationDao.updateStatus(conversationId, status) }
            .onFailure { Timber.w(it) }
    }

    // The sync timestamp is deleted before the rows, so the next hasSyncPatch sees 0 and asks for
    // a full load instead of a patch against missing data.
    override suspend fun clear(accountId: AccountId) {
        preferenceProvider.accountLastSyncTime.delete(accountId)
        conversationDao.clear(accountId)
    }

    // Does nothing when the conversation is not stored locally. Otherwise the badge is cleared up
    // to the stored lastMessageId, which may be null.
    override suspend fun clearBadgeCount(id: AccountId, convoId: Long) {
        val entity = conversationDao.getConversation(id, convoId) ?: return
        convoExtraDao.clearBadgeCountImmediately(id, entity.id, entity.lastMessageId)
    }

    // Builds a service instance on every call through the account-keyed factory. Nothing here
    // keeps it.
    fun conversationService(id: AccountId) = conversationServiceFactory.create(id)

    // The server creates the conversation first. Only its reply is stored, and the entity and user
    // secret are written inside one Room transaction, so the returned ConvoAndExtra reflects a
    // single consistent write.
    suspend fun createConversation(id: AccountId, req: CreateConvoReq): Conversation {
        val newConvo = conversationService(id).createConversation(req).conversation
        val entity = ConversationEntity.from(id, newConvo)
        val userSecrets = newConvo.userSecret
        val convoExtra: ConvoAndExtra = conversationDao.db.withTransaction {
            conversationDao.upsertWithResult(entity, userSecrets)
        }
        val limitOn = prefProvider.excludeAppBadge.get()
        return Conversation.from(id, convoExtra, sendMessageCache, !limitOn || convoExtra.conversation.allowPush)
    }

    // Both users are listed here. generateConvoSecret also adds the caller's id if it is missing,
    // so the secret is wrapped for both sides. secrets.first holds the space-key wraps and
    // secrets.second the user-key wraps.
    suspend fun createDMConversation(id: AccountId, targetUserId: Long): Conversation {
        val targetUserIds = listOf(targetUserId, id.value)
        val secrets = generateConvoSecret(id, targetUserIds)

        val convo = createConversation(
            id, CreateConvoReq.dm(targetUserId, secrets.first, secrets.second)
        )
        return convo
    }

    /**
     * 임시 그룹(tid)을 바탕으로 서버 그룹을 만들고 임시 그룹은 삭제한다.
     *
     * return
     * 실제 그룹방
     */
    override suspend fun createGroupConvoOnSend(id: AccountId, tid: Long): Conversation {
        // Reads the local temp conversation to reuse its name, members, invite flag and retention
        // values in the server request.
        val conversation = getConversation(id, tid)
        val secrets = generateConvoSecret(id, conversation.displayUserIds.toList())
        val newConversation = createConversation(
            id, CreateConvoReq.group(
                conversation.name,
                conversation.displayUserIds,
                conversation.isInvitable,
                secrets.first,
                secrets.second,
                conversation.retentionPeriod,
                conversation.maxRetentionPeriod
            )
        )

        // The temp row is deleted only after the server has accepted the group. If creation
        // throws, the temp conversation stays and the send can be tried again.
        conversationDao.delete(id, tid)

        // Emitted after the delete, so a bound flow for tid first loses its row, and that null is
        // filtered out. It then switches to newConversation.id. The replay slot keeps this mapping
        // for collectors that subscribe a little later.
        tempConvoToRealConvoEvent.emit(TempConvoToRealConvo(tid, newConversation.id))
        return newConversation
    }

    override suspend fun createTempConversation(
        id: AccountId,
        targetUserIds: List<Long>,
        isGuestAllowed: Boolean,
        isGuestOnly: Boolean,
        name: String,
        bizId: Long?,
        projectId: Long?,
    ): Conversation {
        val isExcludeAppBadge = prefProvider.excludeAppBadge.get()
        // The id is drawn from [Long.MIN_VALUE, 0), so it is always negative. Other methods use
        // that sign to keep temp conversations away from the server: bindConversation, updatePref,
        // leaveConversation, reload and getJoinedSpaces.
        val tid = Random.nextLong(Long.MIN_VALUE, 0)
        // Branches are checked in order, so the first match wins. With bizId and projectId both
        // set, the result is SGROUP or SXGROUP whatever the member count. With one target and
        // isGuestOnly true, the result is XXDM even if isGuestAllowed is false. Three targets with
        // both guest flags false end at GROUP. Zero targets count as fewer than two and give a DM
        // type.
        val type = when {
            bizId != null && projectId != null && !isGuestAllowed ->
                ConversationType.SGROUP

            bizId != null && projectId != null && isGuestAllowed ->
                ConversationType.SXGROUP

            targetUserIds.size < 2 && isGuestOnly ->
                ConversationType.XXDM

            targetUserIds.size < 2 && !isGuestAllowed ->
                ConversationType.DM

            targetUserIds.size < 2 && isGuestAllowed ->
                ConversationType.XDM

            targetUserIds.size >= 2 && isGuestOnly ->
                ConversationType.XXGROUP

            targetUserIds.size >= 2 && isGuestAllowed ->
                ConversationType.XGROUP

            else -> ConversationType.GROUP
        }.type

        // Targets plus the creating user, so three targets give usersCount 4.
        val convoMembers = targetUserIds.size + 1
        val status = ConversationStatus.ACTIVATED.key
        val accUserId = id.value
        // The authenticated field below takes this value, which is true whenever bizId or
        // projectId is null.
        val isSelfMembershipExpired = bizId == null || projectId == null
        val convoEntity = ConversationEntity(
            accountId = id,
            id = tid, type = type,
            avatarUrl = null,
            name = name,
            hostUserId = accUserId,
            isInvitable = true,
            allowPush = true,
            lastMessageId = null,
            lastDisplayMessageId = null,
            messagePreview = null,
            usersCount = convoMembers,
            displayUserIds = targetUserIds,
            displayName = null,
            pinnedTime = null,
            updateTime = (System.currentTimeMillis() / 1000).toInt(),
            spaceId = null,
            lastSeenMessageId = null,
            initUserId = accUserId,
            authenticated = isSelfMembershipExpired,
            status = status,
            lastReplyMessageId = null,
            lastMentionMessageId = null,
            // a secret conversation's periods come in the last two arguments (see the type above)
            retentionPeriod = bizId,
            retentionMaxPeriod = projectId,
            agit = null
        )

        // No server secret exists yet for a temp conversation, so the user secret is stored as
        // null.
        val newConvo = conversationDao.db.withTransaction {
            conversationDao.upsertWithResult(convoEntity, null)
        }

        return Conversation.from(id, newConvo, sendMessageCache, !isExcludeAppBadge || newConvo.conversation.allowPush)
    }

    override suspend fun deleteLocalConversation(id: AccountId, convoId: Long) {
        conversationDao.delete(id, convoId)
    }

    // Turns the users into their distinct space ids through userCache and asks for space public
    // keys in batches of 99. For example, 250 spaces make requests of 99, 99 and 52. Each returned
    // key wraps the same secret once. The result has one entry per key the server returned, not
    // per requested user.
    suspend fun encryptWithSpaceKey(
        accountId: AccountId,
        secret: ByteArray,
        userIds: List<Long>
    ): List<SpaceConvoSecretReq> {
        val spaceIds = userCache.getUsers(accountId, userIds).map { it.spaceId }.distinct()
        // space 별로 public key를 가져와서 convo secret을 암호화 하는 것을 지원합니다.
        val spaceConvoSecrets = spaceIds.chunked(99)
            .map { chunk -> rtSpaceServiceFactory.create(accountId).getPublicKeys(SpacePublicKeyReq(chunk)) }
            .map { it.publicKeys }
            .flatten()
            .map {
                // A key that is not valid PEM throws here, which fails the whole call and with it
                // any conversation creation or invite that depends on it.
                val publicKey = PemReader(StringReader(it.publicKey)).readPemObject().toPublicKey()
                // RSA with OAEP padding, with a new Cipher and provider instance made for every
                // key.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val encryptedSecret = cipher.doFinal(secret)
                SpaceConvoSecretReq(it.spaceId, encryptedSecret.toEncodedString())
            }
        return spaceConvoSecrets
    }

    // Batches user ids by 99 in the same way as the space variant. A missing key list counts as
    // empty, and users whose publicKey is null are dropped by mapNotNull. The result can therefore
    // hold fewer entries than userIds, and no error is raised for the missing users.
    suspend fun encryptWithUserKey(
        accountId: AccountId,
        secret: ByteArray,
        userIds: List<Long>
    ): List<UserConvoSecretReq> =
        userIds.chunked(99)
            .map { chunk -> rtUserServiceFactory.create(accountId).getPublicKeys(GetPublicKeyReq(chunk)) }
            .map { it.publicKeys ?: emptyList() }
            .flatten()
            .mapNotNull {
                // Each key is parsed from PEM and used to wrap the shared secret with RSA/OAEP.
                // The wrapped bytes are paired with the key's userId.
                it.publicKey?.let { publicKey ->
                    val pubBytes = PemReader(StringReader(publicKey)).readPemObject().toPublicKey()
                    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                    // Initialize the Cipher with the received public key
                    cipher.init(Cipher.ENCRYPT_MODE, pubBytes)
                    // Encrypt the data
                    val encryptedData = cipher.doFinal(secret)
                    UserConvoSecretReq(it.userId, encryptedData.toEncodedString())
                }
            }

    // Looks only at the local database. checkNotNull throws IllegalStateException when no stored
    // DM matches, which findOrCreateDM relies on to fall back to creating one.
    suspend fun findDMConversation(accountId: AccountId, userId: Long): Conversation {
        val dmEntity = conversationDao.findDmConversation(false, accountId, userId)
        val excludeAppBadge = prefProvider.excludeAppBadge.get()
        checkNotNull(dmEntity)
        // Same rule as elsewhere: notifications count as allowed unless exclude-app-badge is on
        // and the conversation's allowPush is false.
        val canNoti = !(excludeAppBadge && dmEntity.conversation.allowPush.not())
        return Conversation.from(accountId, dmEntity, sendMessageCache, canNoti)
    }

    // Any failure in the local lookup leads to server creation. A DM that is found but does not
    // report initialized() is also created again. If creation itself fails, getOrThrow rethrows
    // that error.
    override suspend fun findOrCreateDM(accountId: AccountId, userId: Long): Conversation {
        return runCatching {
            findDMConversation(accountId, userId)
        }.recoverCatching {
            createDMConversation(accountId, userId)
        }.getOrThrow().let {
            if (it.initialized()) {
                it
            } else {
                createDMConversation(accountId, userId)
            }
        }
    }

    /**
     * secret 을 생성하고 userIds 의 space key 와 user key 로 각각 암호화합니다.
     */
    suspend fun generateConvoSecret(
        accountId: AccountId,
        userIds: List<Long>
    ): Pair<List<SpaceConvoSecretReq>, List<UserConvoSecretReq>> {
        // Works on a copy, so the caller's list is not changed. For example, [7, 9] for account 3
        // becomes [7, 9, 3], while [3, 7] stays as it is, so the caller is never listed twice.
        val userIds = userIds.toMutableList()
        if (!userIds.contains(accountId.value)) {
            userIds.add(accountId.value)
        }
        // One random secret is wrapped twice: under every member's space key and under every
        // member's user key. Both lists in the returned pair therefore protect the same secret.
        val secret = genSecret()
        val spaceConvoSecretReqs = encryptWithSpaceKey(accountId, secret, userIds)
        val userConvoSecretReqs = encryptWithUserKey(accountId, secret, userIds)
        return Pair(spaceConvoSecretReqs, userConvoSecretReqs)
    }


    // region Get Conversation
    override suspend fun getConversation(accountId: AccountId, id: Long): Conversation {
        // Cache first: the server is asked only when no local row exists. The fetched conversation
        // is then upserted, so the next call is served locally. Unlike createConversation, that
        // write is not wrapped in a transaction.
        val excludeAppBadge =
            prefProvider.excludeAppBadge.get() as Boolean
        val localConvoAndExtra = conversationDao.getConversationWithExtra(accountId, id)
        Timber.d("local convo exist? ${localConvoAndExtra != null}, accountId=$accountId, conversationId=$id)")

        // Fetch from the server and store locally when the conversation is not cached
        val convoAndExtra = localConvoAndExtra ?: run {
            val conversationResponse =
                conversationServiceFactory.create(accountId).getConversation(id)
            val conversationEntity =
                ConversationEntity.from(accountId, conversationResponse.conversation)
            conversationDao.upsertWithResult(conversationEntity, conversationResponse.conversation.userSecret)
        }
        Timber.d("convoAndExtra $convoAndExtra")
        return Conversation.from(
            accountId,
            convoAndExtra,
            sendMessageCache,
            !excludeAppBadge || convoAndExtra.conversation.allowPush
        )
    }

    override suspend fun getConversationsWith(
        accountId: AccountId,
        userId: Long
    ): List<Conversation> {
        val service = conversationService(accountId)
        val response = service.getConversationsWith(userId)
        val excludeAppBadge =
            prefProvider.excludeAppBadge.get() as Boolean

        // The server first returns only ids. Full conversations are then loaded in comma-joined
        // batches of 99, so 150 ids make two requests, of 99 and 51.
        val conversationEntityAndUserSecrets: Pair<List<ConversationEntity>, Map<Long, String?>> = run {
            val splitNum = 99
            if (response.convoIds.isEmpty()) {
                // The return exits getConversationsWith itself, not just the run block, so no
                // empty upsert is made.
                return emptyList()
            }
            val conversations =
                response.convoIds.chunked(splitNum).flatMap { convoIds ->
                    service.getConversations(convoIds = convoIds.joinToString(",")).convoList
                }

            val conversationEntities = conversations.map {
                ConversationEntity.from(accountId, it)
            }
            // If the same conversation id appears twice, associate keeps the secret from the later
            // entry.
            val userSecrets = conversations.associate { it.id to it.userSecret }
            conversationEntities to userSecrets
        }

        val conversationEntities = conversationEntityAndUserSecrets.first
        val userSecrets = conversationEntityAndUserSecrets.second
        val convoAndExtras = conversationDao.upsertWithResult(
            conversationEntities,
            userSecrets
        )
        // Ordered newest first by the time of each conversation's last message.
        val convoList = convoAndExtras.map {
            Conversation.from(
                accountId,
                it,
                sendMessageCache,
                !excludeAppBadge || it.conversation.allowPush
            )
        }.sortedByDescending { it.lastMessageTimeInSeconds }
        return convoList
    }

    // Without a stored extra row, the default background, no second value and false are returned
    // instead of null.
    override suspend fun getConvoSetting(accountId: AccountId, id: Long): ConvoSetting {
        return convoExtraDao.getConvoSetting(accountId, id)
            ?: ConvoSetting(ConvoBgColorType.DEFAULT, null, false)
    }

    override suspend fun getAllBadgeCount(accountId: AccountId): Int {
        // The DAO sum is null when the account has no rows, and that reads as a total of 0.
        return convoExtraDao.getTotalBadgeCount(accountId) ?: 0
    }

    // Takes just the first emission of the observed extras, a snapshot at call time, and does not
    // keep observing.
    override suspend fun getAllSettings(accountId: AccountId): List<ConvoExtraEntity> =
        convoExtraDao.bindExtras(accountId).first()

    // Always asks the server and does not fill cacheConvoUserIds.
    override suspend fun getConvoUserIds(
        accountId: AccountId,
        convoId: Long,
        sort: String?
    ): List<Long> =
        conversationService(accountId).getUserIds(
            convoId,
            sort
        ).userIdList

    override suspend fun getConvoChatbotUserIds(
        accountId: AccountId,
        convoId: Long,
        sort: String?
    ): List<Long> =
        conversationService(accountId).getChatBotUserIds(
            convoId,
            sort
        ).userIdList
    // endregion Get Conversation

    // region Poll
    override suspend fun getActivePollCount(accountId: AccountId, id: Long): Int {
        // Asks the server for the number of active polls in the conversation. Nothing is stored
        // locally.
        val service = conversationServiceFactory.create(accountId)
        return service.getActivePollCount(id).count
    }
    // endregion Poll

    // region Cache
    override fun getCacheConvoUserIds(): ArrayList<Long> {
        return cacheConvoUserIds
    }

    override fun getCacheConvoChatBotUserIds(): ArrayList<Long> {
        return cacheConvoChatBotUserIds
    }
    // endregion Cache

    override suspend fun getDuplicatedConversationWithPickedMemberIds(
        accountId: AccountId,
        pickedMemberIds: List<Long>,
        title: String?
    ): List<Long> {
        // Worked cases: with no title and one member the method returns empty. With no title and
        // two members it queries. With title "secure" and one member it queries. With any other
        // title it returns empty. With title "secure" and no members it returns empty.
        if((title != null || pickedMemberIds.size < 2) && !(title == "secure" && pickedMemberIds.isNotEmpty())) {
            return emptyList()
        }
        return conversationServiceFactory.create(accountId).getDuplicateConversation(
            pickedMemberIds.joinToString(","),
            title
        ).convoIds
    }

    override fun getDuplicatedConversationWithPickedMembers(
        accountId: AccountId,
        convoIds: List<Long>
    ): Flow<List<Conversation>> {
        // A cold flow: each collect loads every id in order through getConversation and emits one
        // list. If any single lookup throws, nothing is emitted.
        return object : Flow<List<Conversation>> {
            override suspend fun collect(collector: FlowCollector<List<Conversation>>) {
                collector.emit(convoIds.map { getConversation(accountId, it) })
            }
        }
    }

    override suspend fun getJoinedSpaces(accountId: AccountId, conversationId: Long): List<SpaceDto> {
        // Temp conversations have no server-side spaces, so they get an empty list without taking
        // the lock.
        if(conversationId < 0) {
            return emptyList()
        }
        return mutex.withLock {
            val cachedJoinedSpacesSync = joinedSpacesSyncCache[conversationId]
            val now = System.currentTimeMillis()
            // The return inside withLock leaves the method with the cached list. withLock still
            // releases the mutex on that path.
            if(null != cachedJoinedSpacesSync && now - cachedJoinedSpacesSync.second <= joinedSpacesSyncTime) {
                return cachedJoinedSpacesSync.first
            }
            // The request runs while the mutex is held, so lookups for all conversations wait for
            // one another. The stored time is the one read before the request started.
            conversationService(accountId)
                .getJoinedSpaces(conversationId)
                .spaces
                .also {
                    joinedSpacesSyncCache[conversationId] = Pair(it, now)
                }
        }
    }

    override fun getLastedCachedConvoId() {
    }

    // Checks only the local database and never the server.
    override suspend fun hasConversation(accountId: AccountId, convoId: Long): Boolean {
        return conversationDao.getConversation(accountId, convoId) != null
    }

    // 보안대화방 설정 상태로 초기화한다
    override suspend fun initConvoSecret(accountId: AccountId, convoId: Long): Conversation {
        // Loads the member ids from the server, makes and wraps a new secret, and sends both wrap
        // lists to the server in the pair's order. It then stores the conversation the server
        // returns.
        return runCatching {
            val excludeAppBadge = prefProvider.excludeAppBadge.get()
            val userIds = getConvoUserIds(accountId, convoId, null)
            val (wrappedKeys, userIdSet) = generateConvoSecret(accountId, userIds)
            val data = conversationService(accountId).initConvoSecret(
                convoId,
                UpdateConvoSecretReq(
                    wrappedKeys,
                    userIdSet,
                )
            )
            val convoAndExtra = ConversationEntity.from(
                accountId,
                data.conversation
            ).let {
                conversationDao.upsertWithResult(it, data.conversation.userSecret)
            }

            Conversation.from(
                accountId,
                convoAndExtra,
                sendMessageCache,
                !excludeAppBadge || convoAndExtra.conversation.allowPush
            )
        }.getOrElse { e ->
            Timber.w(e)
            when {
                // A conversation that already has a secret is not an error to the caller: the
                // stored or fetched conversation is returned instead. Every other failure is
                // rethrown after being logged.
                e is NeroError && e.code == "already_initialized" -> {
                    getConversation(accountId, convoId)
                }
                else -> throw e
            }
        }
    }


    /**
     * 대화방 join state를 추적하기 위한 클래스
     */
    sealed interface JoinState {
        /**
         * Singleton objects, so the equality checks against them in isJoined are identity checks.
         */
        object Join : JoinState
        object Left : JoinState
    }

    /**
     * 대화방의 join state를 추적하기 위한 map
     * - Key : AccountId와 대화방의 고유 id의 pair
     * - Value : 대화방의 join state
     */
    private val convoJoinStateMap: LinkedHashMap<Pair<AccountId, Long>, JoinState> = LinkedHashMap()

    // Reuses the conversation's existing secret from secretGarden rather than making a new one,
    // and wraps it only for the invited users. InviteConvoReq takes the user-key list before the
    // space-key list, the reverse of generateConvoSecret's pair.
    override suspend fun inviteUser(accountId: AccountId, convoId: Long, userIds: List<Long>) {
        val convoSecret = secretGarden.getConvoSecret(accountId, convoId)
        val req = InviteConvoReq(
            userIds.joinToString(","),
            encryptWithUserKey(accountId, convoSecret, userIds),
            encryptWithSpaceKey(accountId, convoSecret, userIds)
        )
        val conversation = conversationService(accountId).inviteUsers(convoId, req)
        val entity = ConversationEntity.from(accountId, conversation.conversation)
        conversationDao.upsert(entity, conversation.conversation.userSecret)
    }

    // A pair that was never set, or that was set to Left, both give false.
    override fun isJoined(accountId: AccountId, convoId: Long): Boolean {
        return convoJoinStateMap[Pair(accountId, convoId)] == JoinState.Join
    }

    // The local row is removed only after the server call returns. If kickAll throws, the
    // conversation stays stored.
    override suspend fun kickAllUser(accountId: AccountId, convoId: Long) {
        conversationService(accountId).kickAll(convoId)
        conversationDao.delete(accountId, convoId)
    }

    override suspend fun kickUser(accountId: AccountId, convoId: Long, userId: List<Long>) {
        val service = conversationService(accountId)
        // User ids are sent as one comma-joined string, and the updated conversation the server
        // returns replaces the local row.
        val conversation = service.kick(convoId, UserIdsReq(userIds = userId.joinToString(",")))
        val entity = ConversationEntity.from(accountId, conversation.conversation)
        conversationDao.upsert(entity, conversation.conversation.userSecret)
    }

    override suspend fun leaveConversation(accountId: AccountId, convoId: Long, needQuit: Boolean) {
        // Ids of zero or below are never sent to the server. A temp conversation is only removed
        // locally.
        if (convoId > 0) {
            val service = conversationService(accountId)
            service.leave(convoId, LeaveReq(needQuit))
        }

        conversationDao.delete(accountId, convoId)
    }

    override suspend fun loadDraftMessage(accountId: AccountId, convoId: Long) : SendMessage? {
        // Takes the last composing row the DAO returns for this conversation and maps it back into
        // a SendMessage. When no draft exists, the result is null.
        return sendMessageDao.getMessages(
            accountId,
            convoId,
            listOf(State.COMPOSING)
        ).lastOrNull()?.run{
            SendMessage(
                convoId = convoId,
                requestId = requestId,
                text = text,
                type = type,
                userId = this.accountId.value,
                sourceMsgId = sourceMessageId,
                sourceUserId = sourceUserId,
                emoticon = emoticon,
                blindText = blindText,
                request = UploadRequest(
                    requestId = requestId,
                    uriInfo = attachments,
                    type = requestType
                ),
                currentUploadState = state,
                createdAt = createAt
            )
        }
    }

    override fun observeChangeMember(accountId: AccountId, convoId: Long): Flow<ChangedConvoMember> {
        // The handler sees every join or leave event as a side effect before it reaches the
        // collector. Nothing reaches the handler unless the returned flow is collected.
        val handler = ConvoMemberChangeHandler(this, accountId, convoId)
        return channelConnector.bindConversationChannel(convoId) {
            merge(JoinedMemberFlow(it.observeJoined()), LeftMemberFlow(it.observeLeft()))
        }.onEach { handler(it) }
    }

    override fun observeConversationSetting(accountId: AccountId, convoId: Long): Flow<ConvoSetting> {
        // Missing rows are skipped and repeated equal settings are dropped, so collectors see only
        // real changes.
        return convoExtraDao.observeConvoSetting(accountId, convoId).filterNotNull().distinctUntilChanged()
    }

    override fun observeConversations(accountId: AccountId): Flow<List<Conversation>> {
        // Badges are recomputed on every emission, so a change to the exclude-app-badge
        // preference or to the stored sort type alone updates all items.
        return combine(
            prefProvider.excludeAppBadge.asFlow(),
            ConvoSortTypeFlow(accountSettingDao.bindUserSetting(accountId).filterNotNull()),
            conversationDao.bindConversations(accountId).distinctUntilChanged(),
            ConversationListTransform(this, accountId)::invoke
        )
    }

    // Messages from every connected account are merged, each paired with the AccountId it arrived
    // on.
    override fun observeRecvMessage(): Flow<Pair<AccountId, MessageRecv>> =
        rtConnector.observeMergedUserChannel { _, userService -> userService.observeMessage() }

    override fun observeRecvMessagesDeleted(): Flow<Pair<AccountId, MessagesDeletedRecv>> =
        rtConnector.observeMergedUserChannel { _, userService -> userService.observeMessagesDeleted() }

    // Notifications are filtered first and the matching ones are then mapped into keys, using this
    // repository and the account id.
    override fun observeRecvUpdateUserKey(accountId: AccountId): Flow<NeroKey> = ObserveRecvUpdateUserKeyMap(
        ObserveRecvUpdateUserKeyFilter(rtUserServiceFactory.create(accountId).observeNotiInfo()), this, accountId
    )

    override fun observeSyncTriggerEvent(foregroundAccountId: AccountId): Flow<RTPayload> {
        val rtService = rtUserServiceFactory.create(foregroundAccountId)
        // Join, leave and read events all mean the conversation list may have changed.
        return ObserveSyncTriggerEventFilter(
            merge(rtService.observeJoined(), rtService.observeLeft(), rtService.observeMessageRead()),
            this,
            foregroundAccountId
        )
    }

    override suspend fun readAll(accountId: AccountId, convoId: Long) {
        // Does nothing when the conversation is not stored or has no last message id.
        val lastMessageId = conversationDao.getConversation(accountId, convoId)?.lastMessageId
            ?: return
        // Tells the server first and then clears the local badge. clearBadgeCount reads the
        // conversation again for its own lastMessageId.
        readMessage(accountId, convoId, lastMessageId)
        clearBadgeCount(accountId, convoId)
    }

    override suspend fun readMessage(
        accountId: AccountId,
        convoId: Long,
        lastReadMsgId: Long,
    ) {
        val convoService = conversationServiceFactory.create(accountId)
        // Sends the read marker over REST only. Local badge counts are not changed here.
        convoService.read(convoId, MessageIdReq(lastReadMsgId))
    }

    override suspend fun readTargetMessage(
        accountId: AccountId,
        convoId: Long,
        messageId: Long,
    ) {
        // wait for convo to be connected
        val rtService = rtConnector.awaitConnectConvoChannel(accountId, convoId)
        val readConversationReq = ReadMessageReq(messageId = messageId)
        rtService.readConversation(readConversationReq)
    }

    override suspend fun registerConvoSecretMonitorForPendedUser() {
        // Restarts the collection after any failure, effectively without limit. An exception from
        // one reload, such as reload's rejection of non-positive ids, ends only that attempt.
        retry(Long.MAX_VALUE) {
            rtConnector.observeMergedUserChannel { _, service -> service.observeUserPended() }
                .collect { (accountId, recv) ->
                    reload(accountId, recv.convoId)
                }
        }
    }

    override suspend fun reload(accountId: AccountId, convoId: Long) {
        // Temp (zero or negative) ids have nothing on the server, so they are rejected before any
        // request is made.
        if (convoId <= 0) throw IllegalArgumentException("temp conversation")
        val convoService = conversationService(accountId)
        val conversation = convoService.getConversation(convoId).conversation
        val conversationEntity = ConversationEntity.from(accountId, conversation)
        conversationDao.upsert(conversationEntity, conversation.userSecret)
    }

    override suspend fun saveDraftMessage(convoId: Long, sendMessage: SendMessage?) {

        // A null message removes the conversation's composing drafts instead of saving one.
        if (sendMessage == null) {
            sendMessageDao.delete(convoId, State.COMPOSING)
            return
        }

        // A draft counts as NORMAL only when both the source message id and the source user id are
        // null. Either one being set makes it REPLY.
        val messageType = when (
            sendMessage.sourceMsgId == null &&
                sendMessage.sourceUserId == null
        ) {
            true -> "NORMAL"
            else -> "REPLY"
        }
        val request = sendMessage.request
        // A draft without an upload request is stored as plain text with no attachments.
        val attachmentType = request?.type ?: RequestType.TEXT
        val attachmentExtra = request?.uriInfo ?: emptyList()

        sendMessageDao.insert(
            SendMessageEntity(
                requestId = sendMessage.requestId,
                accountId = AccountId(sendMessage.userId),
                convoId = sendMessage.convoId,
                type = messageType,
                requestType = attachmentType,
                text = sendMessage.text,
                blindText = sendMessage.blindText,
                emoticon = sendMessage.emoticon,
                createAt = sendMessage.createdAt,
                sourceMessageId = sendMessage.sourceMsgId,
                sourceUserId = sendMessage.sourceUserId,
                attachments = attachmentExtra,
                state = sendMessage.currentUploadState
            )
        )
    }

    override suspend fun setAlarmSound(
        accountId: AccountId,
        convoId: Long,
        sound: AlarmSounds,
    ) {
        // Reads the extra row, or a default one for a conversation that has none, and writes back
        // a copy with only the alarm sound changed.
        val extra = convoExtraDao.getExtra(accountId, convoId)
            ?: ConvoExtraEntity(accountId, convoId)
        val updatedExtra = extra.copy(alarmSound = sound)
        convoExtraDao.upsert(updatedExtra)
    }

    override suspend fun setBgColor(
        accountId: AccountId,
        convoId: Long,
        type: ConvoBgColorType,
    ) {
        // Same read-then-write pattern as setAlarmSound, with only the background color changed.
        val extra = convoExtraDao.getExtra(accountId, convoId)
            ?: ConvoExtraEntity(accountId = accountId, conversationId = convoId)
        val updatedExtra = extra.copy(bgColor = type)
        convoExtraDao.upsert(updatedExtra)
    }

    override fun setJoinState(accountId: AccountId, conversationId: Long, state: JoinState) {
        // Stored only in memory, so after the process restarts every conversation reads as not
        // joined until this is called again.
        convoJoinStateMap[accountId to conversationId] = state
    }

    override suspend fun setBotOrNot(id: AccountId, conversationId: Long, isBot: Boolean) {
        convoExtraDao.setBotOrNot(id, conversationId, isBot)
    }

    override suspend fun sync(id: AccountId) {

        kotlin.runCatching {
            // withContext returns only after its launched child has finished, so the first
            // caller's job is already complete when join runs. A caller arriving while that sync
            // is still running finds the map entry and joins the same job.
            val job = syncJobs[id] ?: withContext(Dispatchers.IO) {
                // a running sync job for the same account is reused
                launch { ConversationSyncJob(this@ConversationRepositoryImpl, id)() }.also {
                    syncJobs[id] = it
                }
            }
            job.join()
        }.also {
            // Runs for success and failure alike. Errors from the sync are logged and not
            // rethrown, so callers cannot tell whether the sync worked.
            syncJobs -= id
        }.getOrElse { t: Throwable ->
            Timber.w(t, "sync[$id]")
        }
    }

    override suspend fun toggleLock(id: AccountId, conversationId: Long) {
        // Flips isLock on the stored extra row, or on a default row when none exists, and writes
        // the copy back.
        val convoExtra = convoExtraDao.getExtra(id, conversationId)
            ?: ConvoExtraEntity(accountId = id, conversationId = conversationId)

        convoExtra
            .copy(isLock = !convoExtra.isLock)
            .also { convoExtraDao.upsert(it) }
    }

    override suspend fun updateAlarm(id: AccountId, conversationId: Long, enabled: Boolean) {
        // The server is updated first. The local allowPush changes only if that request succeeds.
        conversationService(id).updatePushPref(conversationId, ConvoPushReq(enabled))
        conversationDao.updateAllowPush(id, conversationId, enabled)
    }

    override suspend fun updateAllBgColor(id: AccountId, type: ConvoBgColorType) {
        convoExtraDao.updateBgColor(id, type)
    }

    override suspend fun updateAllowInvite(id: AccountId, conversationId: Long, allowed: Boolean) {
        updatePref(id, conversationId, ConvoPrefReq(allowInvite = allowed))
    }

    override suspend fun updateAvatar(id: AccountId, conversationId: Long, file: File) {

        // The flag chooses the upload API. The older endpoint returns the whole conversation,
        // which replaces the local row. The V2 endpoint returns only a URL, which is copied into
        // the stored row.
        if (!featureFlagProvider.isV2File(id)) {
            uploadFileServiceFactory
                .create(id).let { uploadService ->
                    val avatarPart = MultipartBody.Part.createFormData(
                        "image",
                        file.name,
                        file.asRequestBody(
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(
                                    file.name.substringAfterLast('.', "")
                                ).orDefault("application/octet-stream")
                                .toMediaTypeOrNull()
                        )
                    )
                    uploadService.avatar(conversationId, avatarPart).conversation
                }
                .let { conversation ->
                    conversationDao.upsert(
                        ConversationEntity.from(id, conversation),
                        conversation.userSecret
                    )
                }
        } else {
            uploadFileServiceV2Factory
                .create(id).let { uploadService ->
                    val avatarPart = MultipartBody.Part.createFormData(
                        "image",
                        file.name,
                        file.asRequestBody(
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(
                                    file.name.substringAfterLast('.', "")
                                ).orDefault("application/octet-stream")
                                .toMediaTypeOrNull()
                        )
                    )
                    uploadService.avatar(conversationId, avatarPart).url
                }
                .let { url ->
                    conversationDao.getConversationWithExtra(id, conversationId)
                        ?.let {
                            it.conversation
                                .copy(avatarUrl = url)
                                .also {
                                    conversationDao.update(it)
                                }
                        }
                }
        }
    }



    override suspend fun updateBadge(dto: FcmMessagePayloadDto) {
        // Copies the badge count and message id from the push payload straight into the stored
        // conversation, with no server call.
        conversationDao.updateBadgeCount(
            accountId = dto.accountId.value,
            convoId = dto.convoId,
            badgeCount = dto.conversationBadge,
            lastMessageId = dto.messageId,
        )
    }

    override suspend fun updateConversationType(
        id: AccountId,
        convoId: Long,
        retentionPeriod: Long,
        retentionMaxPeriod: Long,
        conversationType: ConversationType,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            retentionPeriod = retentionPeriod,
            retentionMaxPeriod = retentionMaxPeriod,
            type = conversationType.type,
        ),
    )

    override suspend fun updateLastMessage(accountId: AccountId, message: Message, isSafeBlock: Boolean) {
        // getConversation may fetch and store the conversation from the server when it is not yet
        // local.
        val conversation = getConversation(accountId, message.convoId)

        // Feed messages don't replace the last message preview.
        if (message.blocks?.firstOrNull() !is Block.Normal.Feed) {
            // The badge is only raised for unseen messages from others, and stops past 300.
            val increaseBadge = if (isSafeBlock || accountId.value == message.userId) {
                // The sender's own messages, and calls flagged isSafeBlock, never raise the badge.
                false
            } else {
                (conversation.lastSeenMessageId ?: 0L) < message.id && conversation.badgeCount < 301
            }

            // The message id is passed for both message-id parameters. The preview's meta is the
            // first block turned into a JSON tree, or null when there are no blocks.
            conversationDao.updateLastMessage(
                accountId,
                conversation.id,
                message.id,
                message.id,
                MessagePreviewDto(
                    type = "",
                    text = message.text,
                    meta = message.blocks?.firstOrNull()?.let { NeroObjectMapper.objectMapper.valueToTree<ObjectNode>(it) },
                    sentTime = message.sendTime,
                    userDisplayName = "",
                    mention = message.mention.raw,
                    secretVersion = message.secretVersion,
                    requestId = message.requestId,
                    messageType = message.type,
                    deleteTime = message.deleteTime,
                ),
                increaseBadge,
            )
        }

        // The early return for the sender's own messages also skips the mention and reply markers
        // below.
        if (accountId.value == message.userId) {
            return
        } else {
            // Only a mention of this user or of everyone moves the conversation's last-mention
            // pointer.
            if (message.mention == MentionType.ME || message.mention == MentionType.ALL) {
                conversationDao.updateLastMentionMessageId(
                    accountId,
                    message.convoId,
                    message.id,
                )
            }
        }
        // Marks replies to a message this account wrote: the source user must be this account and
        // the message type must be REPLY.
        if (message.sourceUserId?.equals(accountId.value) == true && message.type == MessageType.REPLY.raw) {
            conversationDao.updateLastReplyMessageId(
                accountId,
                message.convoId,
                message.id,
            )
        }
    }

    override suspend fun updateName(
        id: AccountId,
        convoId: Long,
        name: String,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            name = name,
        ),
    )

    override suspend fun updateOwner(
        id: AccountId,
        convoId: Long,
        hostUserId: Long,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            hostUerId = hostUserId,
        ),
    )

    override suspend fun updatePin(
        id: AccountId,
        convoId: Long,
        isPinned: Boolean,
    ) {
        // Pinning and unpinning use separate endpoints. Both return the conversation, which
        // replaces the local row.
        val res = if (isPinned) {
            conversationService(id).pin(convoId)
        } else {
            conversationService(id).unpin(convoId)
        }
        conversationDao.upsert(
            ConversationEntity.from(id, res.conversation),
            res.conversation.userSecret,
        )
    }

    suspend fun updatePref(
        id: AccountId,
        convoId: Long,
        data: ConvoPrefReq,
    ) {
        // Id 0 and positive ids go through the server. Only the conversation the server returns is
        // stored.
        if (convoId >= 0) {
            with(conversationService(id)) {
                val res = update(convoId, data)
                conversationDao.upsert(ConversationEntity.from(id, res.conversation), res.conversation.userSecret)
            }
        } else {
            // Negative ids are not sent to the server; only the stored entity is changed.
            val entity = checkNotNull(conversationDao.getConversation(id, convoId))
            // Each null field in data keeps the stored value. For example, updateName on a temp
            // conversation sets only the name and leaves host, invite, retention and type as they
            // were. checkNotNull throws when the temp row is missing.
            conversationDao.upsert(
                entity.copy(
                    name = data.name ?: entity.name,
                    hostUserId = data.hostUerId ?: entity.hostUserId,
                    isInvitable = data.allowInvite ?: entity.isInvitable,
                    retentionPeriod = data.retentionPeriod ?: entity.retentionPeriod,
                    retentionMaxPeriod = data.retentionMaxPeriod ?: entity.retentionMaxPeriod,
                    type = data.type ?: entity.type,
                ),
                null,
            )
        }
    }

    override suspend fun updateRetentionMaxPeriod(id: AccountId, convoId: Long, retentionMaxPeriod: Long) =
        updatePref(
            id = id,
            convoId = convoId,
            data = ConvoPrefReq(
                retentionMaxPeriod = retentionMaxPeriod,
            ),
        )

    override suspend fun updateRetentionPeriod(id: AccountId, convoId: Long, retentionPeriod: Long) =
        updatePref(
            id = id,
            convoId = convoId,
            data = ConvoPrefReq(
                retentionPeriod = retentionPeriod,
            ),
        )

    // The conversation id is captured once, and every message from the account's channel whose
    // convoId differs is dropped.
    override fun observeRecvMessage(
        accountId: AccountId,
        conversation: Conversation,
    ): Flow<MessageRecv> =
        rtUserServiceFactory.create(accountId)
            .observeMessage()
            .filter { it.message.convoId == conversation.id }

    // Temporary (negative id) conversations live only in tempConvoToRealConvoEvent until the
    // server registers them: its pending mapping is dropped.
    override suspend fun clearUnregistered() {
        // Collectors that are already subscribed keep running. A bindConversation started after
        // this for a temp id will not receive a mapping that was emitted earlier.
        tempConvoToRealConvoEvent.resetReplayCache()
    }
}
