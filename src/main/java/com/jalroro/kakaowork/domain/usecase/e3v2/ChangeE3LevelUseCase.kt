/*
 * Changes a space's emergency level on the admin side. For LEVEL1, it fetches the user's space
 * secret, decodes it, decrypts it with the user's RSA private key using OAEP, re-encodes it and
 * uploads the result as the space master secret. For LEVEL2, it only deletes that stored secret,
 * and any other level does nothing.
 */
package com.jalroro.kakaowork.domain.usecase.e3v2

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import org.spongycastle.jce.provider.BouncyCastleProvider

class ChangeE3LevelUseCase(
    private val e3V2Repository: E3V2Repository,
    private val adminRepository: AdminRepository,
    private val e3KeyProvider: E3KeyProvider,
) {

    /**
     * Crypto failures propagate to the caller; if decryption throws, nothing is uploaded.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    suspend operator fun invoke(
        accountId: AccountId, targetSpaceE3Level: E3Level,
    ) {
        when (targetSpaceE3Level) {
            E3Level.V2_LEVEL1 -> { // space master seed 를 재업로드하면 됨.
                val spaceMasterSeed = e3V2Repository.getUserSpaceSecret(accountId)
                val userKey = e3KeyProvider.getUserKey(accountId.value)
                val encrypted = spaceMasterSeed.toDecoded()
                val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                cipher.init(Cipher.DECRYPT_MODE, userKey.privateKey)
                // The decrypted bytes are re-encoded with toEncodedString, the same encoding
                // activation uses for spaceMasterSecret at LEVEL1.
                val decrypted = cipher.doFinal(encrypted).toEncodedString()
                adminRepository.uploadSpaceMasterSecret(accountId, decrypted)

            }
            // Unlike activation, no password-encrypted seed is uploaded here.
            E3Level.V2_LEVEL2 -> adminRepository.deleteSpaceMasterSecret(accountId)
            else -> Unit
        }
    }
}
