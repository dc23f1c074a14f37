package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.SpaceConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UserConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import io.teltevio.connectlive.jsonrpc.toPublicKey
import java.io.StringReader
import javax.crypto.Cipher
import javax.inject.Inject
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemReader

class ConversationRepositoryImpl @Inject constructor(
    private val conversationDao: ConversationDao,
    private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val userCache: UserCache,
    private val sendMessageCache: SendMessageCache,
    private val prefProvider: PreferenceProvider
) : ConversationRepository {
    suspend fun encryptWithSpaceKey(
        accountId: AccountId,
        secret: ByteArray,
        userIds: List<Long>
    ): List<SpaceConvoSecretReq> {
        // Users who share a space collapse to one space id, so each space key is fetched and used
        // once.
        val spaceIds = userCache.getUsers(accountId, userIds).map { it.spaceId }.distinct()
        // space 별로 public key를 가져와서 convo secret을 암호화 하는 것을 지원합니다.
        val spaceConvoSecrets = spaceIds.chunked(99)
            .map { chunk -> rtSpaceServiceFactory.create(accountId).getPublicKeys(SpacePublicKeyReq(chunk)) }
            .map { it.publicKeys }
            .flatten()
            .map {
                val publicKey = PemReader(StringReader(it.publicKey)).readPemObject().toPublicKey()
                // A new Cipher per key, since init binds it to that one public key.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val encryptedSecret = cipher.doFinal(secret)
                SpaceConvoSecretReq(it.spaceId, encryptedSecret.toEncodedString())
            }
        return spaceConvoSecrets
    }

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
                // Users with no public key get no entry, so the result can be shorter than
                // userIds.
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

    suspend fun findDMConversation(accountId: AccountId, userId: Long): Conversation {
        val dmEntity = conversationDao.findDmConversation(accountId, userId)
        val excludeAppBadge = prefProvider.getExcludeAppBadge().get()
        // Throws IllegalStateException when no local DM exists, which findOrCreateDM turns into a
        // create.
        checkNotNull(dmEntity)
        // Notifications are off only when badge exclusion is on and push is disallowed.
        val canNoti = !(excludeAppBadge && dmEntity.conversation.allowPush.not())
        return Conversation.from(accountId, dmEntity, sendMessageCache, canNoti)
    }

    override suspend fun findOrCreateDM(accountId: AccountId, userId: Long): Conversation {
        // Any lookup failure falls back to creation; a creation failure is rethrown by getOrThrow.
        return runCatching {
            findDMConversation(accountId, userId)
        }.recoverCatching {
            createDMConversation(accountId, userId)
        }.getOrThrow().let {
            // A DM found but not initialized is also created again.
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
        // Copies the list so the caller's list is not changed, and adds the caller's own id so the
        // creator can also decrypt the secret.
        val userIds = userIds.toMutableList()
        if (!userIds.contains(accountId.value)) {
            userIds.add(accountId.value)
        }
        // One secret is wrapped under every space key and user key, so all members recover the
        // same value.
        val secret = genSecret()
        val spaceConvoSecretReqs = encryptWithSpaceKey(accountId, secret, userIds)
        val userConvoSecretReqs = encryptWithUserKey(accountId, secret, userIds)
        return Pair(spaceConvoSecretReqs, userConvoSecretReqs)
    }
}
