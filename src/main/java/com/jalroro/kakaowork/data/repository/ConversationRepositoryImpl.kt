package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.ConvoStatusRecv
import com.jalroro.kakaowork.data.source.remote.model.ConvoSyncResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap
import kotlin.Pair

class ConversationRepositoryImpl(val conversationDao: ConversationDao,
                                 val convoExtraDao: ConvoExtraDao,
                                 val accountSettingDao: AccountSettingDao,
                                 val secretGarden: SecretGarden,
                                 val channelConnector: RTConvoServiceProvider,
                                 private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
                                 private val rtUserServiceFactory: ServiceFactory<RTUserService>,
                                 private val preferenceProvider: PreferenceProvider,
                                 private val messageReadInfoDao: MessageReadInfoDao,
                                 private val uploadFileServiceFactory: ServiceFactory<ConversationService.UploadFile>,
                                 private val uploadFileServiceV2Factory: ServiceFactory<ConversationService.UploadFileV2>,
                                 private val conversationServiceFactory: ServiceFactory<ConversationService>,
                                 private val rtConnector: RTConnector,
                                 private val sendMessageDao: SendMessageDao,
                                 private val e3KeyProvider: E3KeyProvider,
                                 private val accountDao: AccountDao,
                                 private val recentNoticeDao: RecentNoticeDao,
                                 private val featureFlagProvider: FeatureFlagProvider,
                                 private val userCache: UserCache,
                                 private val sendMessageCache: SendMessageCache,
                                 private val prefProvider: PreferenceProvider
) : ConversationRepository {
    //Temp 대화 ID를 실제 대화 ID 로 전환시 해당 이벤트를 전달하는 역할의 SharedFlow 이며 replay 를 1로 두어 collect 하는 입장에서 temp 대화 ID 에 대한 이벤트 체크를 수행
    private val tempConvoToRealConvoEvent = MutableSharedFlow<TempConvoToRealConvo>(1, 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val syncJobs = HashMap<AccountId, Job>()
    private val convoJoinStateMap = mutableMapOf<Long, ConvoJoinState?>()
    private val joinedSpacesSyncCache = HashMap<Long, Pair<List<SpaceDto>, Long>>()
    private val joinedSpacesSyncTime = 5 * 1000L // 5초
    private val mutex = Mutex()
    private val cacheConvoUserIds = ArrayList<Long>()
    private val cacheConvoChatBotUserIds = ArrayList<Long>()

    // Resets the stored recent notice when it was created from the given message
    private suspend fun deleteRecentNotice(accountId: AccountId, message: Message) {
        val recentNotice = recentNoticeDao.getRecentNotice(accountId, message.convoId)
        if (recentNotice != null && recentNotice.sourceMessageId == message.id) {
            // The notice is overwritten with an empty entry instead of being removed. This happens
            // only when it came from the deleted message, so a newer notice from another message
            // is kept.
            recentNoticeDao.insert(RecentNoticeEntity.empty(accountId, message.convoId))
        }
    }

    // Returns the sync response when the server reports an incremental patch, null when a full load or reset is needed
    private suspend fun hasSyncPatch(accountId: AccountId): ConvoSyncResp? {
        val lastSyncTime = preferenceProvider.accountLastSyncTime.get(accountId)
        // A stored time of 0 means this account has no sync point yet, so the caller must do a
        // full load instead of asking for a patch.
        if (lastSyncTime == 0) {
            return null
        }
        // Any code other than the four handled below throws. Callers have to expect an exception
        // as well as null.
        val resp = conversationService(accountId).syncConversations(lastSyncTime, true)
        return when (resp.code) {
            "ok", "need_sync" -> resp
            "need_load", "need_reset" -> null
            else -> throw UnsupportedOperationException("Unsupported code ${resp.code}")
        }
    }

    // excludeAppBadge is read once, when this is called. A later change to the preference does not
    // affect a flow that was already returned.
    override fun bindConversation(accountId: AccountId, conversationId: Long) = prefProvider.excludeAppBadge.get().let { excludeAppBadge ->
        // A temporary conversation (negative id) follows the real id once it has been assigned
        val convoIds: Flow<Long> = if (conversationId < 0L) {
            // The replay of 1 lets a collector that starts after the switch still see the latest
            // mapping. Note that a newer mapping for a different temp id would have replaced it.
            // onStart emits the temp id first so the screen binds at once, and take(1) ends the
            // flow after the single real id, so later events are ignored.
            tempConvoToRealConvoEvent
                .filter { it.tempConvoId == conversationId }
                .map { it.realConvoId }
                .take(1)
                .onStart { emit(conversationId) }
        } else {
            flow { emit(conversationId) }
        }
        // flatMapLatest cancels the binding for the temp id as soon as the real id arrives. At
        // most two bindings are ever made, one after the other.
        convoIds.flatMapLatest { convoId ->
            conversationDao.bindConversation(accountId, convoId, excludeAppBadge)
        }
    }

    override suspend fun bindMessageDeleted(accountId: AccountId, conversationId: Long) {
        channelConnector.bindConversationChannel(conversationId) { it as? Message }
            .collect { message -> deleteRecentNotice(accountId, message) }
    }

    override suspend fun bindStatusChanged(conversationId: Long) {
        // collectLatest drops an update that is still running when a newer status arrives, so the
        // last status received is the one written.
        channelConnector.bindConversationChannel(conversationId) { it as? ConvoStatusRecv }
            .collectLatest { recv ->
                runCatching { changeStatus(conversationId, recv.status) }
            }
    }

    suspend fun changeStatus(conversationId: Long, status: String) {
        // Failures are only logged, so a bad update does not stop the status collection.
        runCatching { conversationDao.updateStatus(conversationId, status) }
            .onFailure { Timber.w(it) }
    }

    override suspend fun clear(accountId: AccountId) {
        // The sync time is cleared before the rows. If clearing the rows fails, the next sync
        // still falls back to a full load instead of patching over leftover data.
        preferenceProvider.accountLastSyncTime.delete(accountId)
        conversationDao.clear(accountId)
    }
}
