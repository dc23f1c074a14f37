/*
 * Resolves the decryption secret for a conversation. A supplied encoded secret is decrypted with
 * the current account's private key and cached in the shared SecretGarden flow. A null secret
 * falls back to SecretGarden's own lookup. The account is read from accountIdProvider at call
 * time, so each call follows whichever account it currently returns.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import okhttp3.internal.toImmutableMap
import org.spongycastle.jce.provider.BouncyCastleProvider
import timber.log.Timber
import javax.crypto.Cipher

class MySecretGarden(
    val accountIdProvider: () -> AccountId,
    val spaceIdProvider: () -> Long,
    val secretGarden: SecretGarden,
) {

    /**
     * Returns the decrypted bytes, or an empty array when decryption fails; the null-secret branch
     * blocks the calling thread until SecretGarden answers.
     */
    fun getConvoSecret(convoId: Long, secret: String?): ByteArray {
        return secret?.let { encoded ->
            val accountId = accountIdProvider()
            val accountConversationId = AccountConversationId(accountId, convoId)
            val userKey = secretGarden.e3KeyProvider.getUserKey(accountId.value)
            // RSA-OAEP decrypt of the Base64 conversation secret with the user's private key; empty on failure
            val decrypted = runCatching {
                val encrypted = encoded.toDecoded()
                val privateKey = userKey.privateKey
                val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                cipher.init(Cipher.DECRYPT_MODE, privateKey)
                cipher.doFinal(encrypted)
            }.getOrElse { e ->
                Timber.i("ConvoSecret decryption failed for $convoId, cause=${e.cause}")
                Timber.e(e)
                ByteArray(0)
            }
            // Stores a non-empty result, replacing any earlier entry for this account and
            // conversation; an empty result leaves the earlier entry in place.
            if (decrypted.isNotEmpty()) {
                // update retries the lambda if another writer changed the map in the meantime, so
                // the copy is always rebuilt from the latest value and concurrent entries are not
                // lost.
                secretGarden.flows.update { secrets ->
                    secrets.toMutableMap().apply { put(accountConversationId, decrypted) }.toImmutableMap()
                }
            }
            decrypted
        } ?: runBlocking {
            secretGarden.getConvoSecret(accountIdProvider(), convoId)
        }
    }
}
