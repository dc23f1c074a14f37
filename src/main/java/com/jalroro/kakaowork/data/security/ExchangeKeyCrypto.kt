/*
 * Encrypts text under an AES key that arrives RSA-encrypted. encrypt decodes encExchangeKeyEncoded
 * with toDecoded and unwraps it with RSA-OAEP, using either privateKey or the NeroKey's private
 * key. It then AES-CBC encrypts the UTF-8 source with an IV derived from userId and returns the
 * result through toEncodedString. Each call repeats the RSA unwrap; nothing is cached between
 * calls.
 */
package com.jalroro.kakaowork.data.security

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import java.nio.charset.StandardCharsets
import java.security.PrivateKey
import javax.crypto.Cipher
import org.spongycastle.jce.provider.BouncyCastleProvider

class ExchangeKeyCrypto(
    val encExchangeKeyEncoded: String,
    val privateKey: PrivateKey? = null,
    val key: NeroKey? = null,
    val userId: Long
) : CryptoRequest<String, String> {

    companion object {
        private const val RSA_ECB_PADDING = "RSA/ECB/OAEPPadding"
    }

    override fun encrypt(source: String): String {
        val pk = privateKey
        val neroKey = key
        // At least one key source is required. When both are set, privateKey is used, because the
        // first branch runs only when pk is null.
        if (neroKey == null && pk == null) {
            throw IllegalStateException("publicKey 가 없네요 이건 사용하지 마세요")
        }
        val data = encExchangeKeyEncoded
        val key = if (pk == null && neroKey != null) {
            val dec: ByteArray = data.toDecoded()
            val cipher = Cipher.getInstance(RSA_ECB_PADDING, BouncyCastleProvider())
            cipher.init(Cipher.DECRYPT_MODE, neroKey.privateKey)
            cipher.doFinal(dec)
        } else {
            val dec: ByteArray = data.toDecoded()
            val cipher = Cipher.getInstance(RSA_ECB_PADDING, BouncyCastleProvider())
            cipher.init(Cipher.DECRYPT_MODE, requireNotNull(pk))
            cipher.doFinal(dec)
        }
        // The unwrapped bytes become the AES key, so they must be 16, 24 or 32 bytes long. The IV
        // is Crypto.toIV(userId), so a given user always gets the same IV.
        return Crypto.key(
            key = key,
            iv = Crypto.toIV(userId)
        ).encrypt(source.toByteArray(StandardCharsets.UTF_8)).toEncodedString()
    }

    /**
     * Decryption is not offered; every call throws.
     */
    override fun decrypt(encrypted: String): String {
        throw NullPointerException()
    }
}
