/*
 * Resolves and caches the secret bytes for each account and conversation, and shares them through
 * one StateFlow map. getConvoSecret starts request in the background and then waits on that map
 * until the key appears. request looks in three places in order: the stored plain secret, then the
 * stored user-encrypted secret decrypted with the user's private key, then the server's copy.
 * getConvoSecretUsingSpaceSecret decrypts a space-encrypted secret with the space private key,
 * stores it, re-encrypts it for the user and uploads both forms.
 */
package com.jalroro.kakaowork.data.security.e3

import androidx.core.provider.toPrivateKey
import kotlinx.coroutines.flow.first
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.remote.model.SpaceConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UpdateConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UserConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import dagger.Lazy
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableMap
import org.spongycastle.jce.provider.BouncyCastleProvider

class SecretGarden(
    private val convoExtraDao: ConvoExtraDao,
    internal val e3KeyProvider: E3KeyProvider,
    private val lazyConversationServiceFactory: Lazy<ServiceFactory<ConversationService>>,
    private val lazyE3V2Reposiory: Lazy<E3V2Repository>
) {

    /**
     * In-memory cache of decoded secrets. Each update swaps in a new map, because a StateFlow
     * emits only when its value changes, so editing the current map in place would not wake
     * waiting collectors.
     */
    internal val flows = MutableStateFlow<Map<AccountConversationId, ByteArray>>(mapOf())
    /**
     * Keys whose lookup is running. Only the presence of a key matters.
     */
    private val requestSet = ConcurrentHashMap<AccountConversationId, Boolean>()

    suspend fun getConvoSecret(accountId: AccountId, conversationId: Long): ByteArray {
        val key = AccountConversationId(accountId, conversationId)
        // The launched job becomes a child of the caller's job, so if request throws, the caller
        // waiting below is cancelled too.
        CoroutineScope(coroutineContext + Dispatchers.IO).launch {
            request(key)
        }
        // Suspends until the cache holds a secret for this key, or fails with the lookup. An
        // already-cached secret returns at once, because the StateFlow replays its current map to
        // new collectors.
        return flows.map { it[key] }.filterNotNull().first()
    }

    suspend fun getConvoSecretUsingSpaceSecret(
        conversationId: Long,
        spaceId: Long,
        accountId: AccountId,
        spaceSecret: String
    ): String? {
        return try {
            //space key
            if (lazyE3V2Reposiory.get().checkE3Status(accountId) == E3Level.V1) return null
            val spaceKey = lazyE3V2Reposiory.get().getSpaceKey(accountId, spaceId)
            val spacePrivKey = spaceKey.toPrivateKey()

            //convo secret decoded
            val encryptedConvoSecret = spaceSecret.toDecoded()
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
            cipher.init(Cipher.DECRYPT_MODE, spacePrivKey)
            val convoSecret = cipher.doFinal(encryptedConvoSecret)
            // Stores the plain secret, so later request calls for this conversation take their
            // first branch.
            convoExtraDao.updateConvoSecret(accountId, conversationId, convoSecret.toEncodedString())

            //user key
            val userKeyPair = e3KeyProvider.getUserKey(accountId.value)
            val pubKey = userKeyPair.publicKey
            val encryptCipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
            encryptCipher.init(Cipher.ENCRYPT_MODE, pubKey)

            //user convo secret encoded
            val encryptedUserSecret = encryptCipher.doFinal(convoSecret)
            val encryptUserSecretDecoded = encryptedUserSecret.toEncodedString()
            val service = lazyConversationServiceFactory.get().create(accountId)
            // Sends the space-encrypted secret as it arrived, together with the user-encrypted
            // copy.
            service.addUserConvoSecrets(
                conversationId,
                UpdateConvoSecretReq(
                    listOf(SpaceConvoSecretReq(spaceId, spaceSecret)),
                    listOf(UserConvoSecretReq(accountId.value, encryptUserSecretDecoded))
                )
            )
            encryptUserSecretDecoded
        } catch (th: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Any other failure yields
            // null.
            if (th is CancellationException) throw th
            null
        }
    }

    private suspend fun request(accountConversationId: AccountConversationId) {
        // A duplicate call returns at once, and its caller still gets the result when the running
        // lookup fills the cache.
        if (accountConversationId in requestSet.keys)
            return
        requestSet[accountConversationId] = true
        try {

        val accountId = accountConversationId.accountId
        val conversationId = accountConversationId.conversationId

        val extra = convoExtraDao.getExtra(accountId, conversationId)
        val convoSecret = extra?.convoSecret
        val userConvoSecret = extra?.userConvoSecret

        // A stored plain secret wins. A stored user-encrypted secret comes next, and the server is
        // asked only when neither is present.
        val decryptedSecret: ByteArray? = if (!convoSecret.isNullOrBlank()) {
            convoSecret.toDecoded()
        } else if (extra != null && !userConvoSecret.isNullOrBlank()) {
            val userKeyPair = e3KeyProvider.getUserKey(accountConversationId.accountId.value)
            val userKeyDecoded = userConvoSecret.toDecoded()
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
            cipher.init(Cipher.DECRYPT_MODE, userKeyPair.privateKey)
            cipher.doFinal(userKeyDecoded).also {
                convoExtraDao.updateConvoSecret(extra.accountId, extra.conversationId, it.toEncodedString())
            }
        } else {
            val service =
                lazyConversationServiceFactory.get().create(accountConversationId.accountId)
            // If the server has no user secret, decryptedSecret stays null. A secret fetched here
            // goes only into the in-memory cache, not into the DAO.
            service.getConversation(conversationId).conversation.userSecret?.let {
                val userKeyPair =
                    e3KeyProvider.getUserKey(accountConversationId.accountId.value)
                val userKeyDecoded = it.toDecoded()
                val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                cipher.init(Cipher.DECRYPT_MODE, userKeyPair.privateKey)
                cipher.doFinal(userKeyDecoded)
            }
        }
        // With no secret from any source and none cached, nothing would reach the cache, so the
        // lookup fails rather than leave the caller waiting.
        check(decryptedSecret != null || accountConversationId in flows.value) { "No secret for conversation $conversationId" }
        decryptedSecret?.let {
            // cache
            flows.update {
                // Copies the current map and adds the entry, replacing any earlier secret for the
                // same key.
                it.toMutableMap().apply { put(accountConversationId, decryptedSecret) }.toImmutableMap()
            }
        }
        } finally {
        // Runs even when the lookup fails, so a later call can try again.
        requestSet.remove(accountConversationId)
        }
    }
}
