package com.jalroro.kakaowork.data.repository

import android.webkit.MimeTypeMap
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.ConvoPushReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val convoExtraDao: ConvoExtraDao,
    private val uploadFileServiceFactory: ServiceFactory<ConversationService.UploadFile>,
    private val uploadFileServiceV2Factory: ServiceFactory<ConversationService.UploadFileV2>,
    private val featureFlagProvider: FeatureFlagProvider
) : ConversationRepository {

    private val syncJobs: HashMap<AccountId, Job> = HashMap()

    /**
     * Keyed by account and conversation together, so the same conversation id under two accounts
     * is held separately.
     */
    private val convoJoinStateMap: LinkedHashMap<Pair<AccountId, Long>, JoinState> =
        linkedMapOf()

    interface JoinState {
        object Join : JoinState
        object Left : JoinState
    }

    override fun setJoinState(accountId: AccountId, conversationId: Long, state: JoinState) {
        convoJoinStateMap[accountId to conversationId] = state
    }

    override suspend fun setBotOrNot(id: AccountId, conversationId: Long, isBot: Boolean) {
        convoExtraDao.setBotOrNot(id, conversationId, isBot)
    }

    override suspend fun sync(id: AccountId) {

        kotlin.runCatching {
            // withContext waits for the launched child, so a newly started sync has already
            // finished here. Only a job found in syncJobs is still awaited by join, which lets
            // concurrent callers for one account share one run.
            val job = syncJobs[id] ?: withContext(Dispatchers.IO) {
                // a running sync job for the same account is reused
                launch { runSync(id) }.also {
                    syncJobs[id] = it
                }
            }
            job.join()
            // The entry is dropped once the job ends, so the next call starts a new sync. Failures
            // are logged, not rethrown.
            syncJobs -= id
        }.getOrElse { t: Throwable ->
            Timber.w(t, "sync[$id]")
        }
    }

    override suspend fun toggleLock(id: AccountId, conversationId: Long) {
        // A missing extra row counts as a default entity, so the first toggle creates the row.
        val convoExtra = convoExtraDao.getExtra(id, conversationId)
            ?: ConvoExtraEntity(accountId = id, conversationId = conversationId)

        convoExtra
            .copy(isLock = !convoExtra.isLock)
            .also { convoExtraDao.upsert(it) }
    }

    override suspend fun updateAlarm(id: AccountId, conversationId: Long, enabled: Boolean) {
        // The server is updated first. If that call throws, the local allowPush flag stays
        // unchanged.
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

        // The flag picks the upload API. v1 returns the whole conversation, while v2 returns only
        // the new avatar url.
        if (!featureFlagProvider.isV2File(id)) {
            // The MIME type comes from the extension: "a.jpg" gives "jpg" and "image/jpeg". A name
            // with no dot gives "", which falls back to "application/octet-stream".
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
                    // The full conversation is upserted along with its userSecret.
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
                            // Only the url changes locally. If there is no local row for this
                            // conversation, nothing is written.
                            it.conversation
                                .copy(avatarUrl = url)
                                .also {
                                    conversationDao.update(it)
                                }
                        }
                }
        }
    }

}
