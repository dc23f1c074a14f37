/*
 * Hybrid encryption of a user's text. encrypt makes a fresh secret with genSecret, wraps it with
 * RSA-OAEP under publicKey, and encrypts the UTF-8 text with AES-CBC under that secret. decrypt
 * reverses both steps with privateKey. The wrapped key and the ciphertext travel as one string,
 * joined by a newline, each encoded with toEncodedString. Both directions take the IV from
 * Crypto.toIV(userId), so the same userId must be used to decrypt as to encrypt.
 */
package com.jalroro.kakaowork.data.security

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import java.nio.charset.StandardCharsets
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import org.spongycastle.jce.provider.BouncyCastleProvider

class PrivateKeyCrypto(
    val userId: Long,
    val publicKey: PublicKey?,
    val privateKey: PrivateKey?
) : CryptoRequest<String, String> {

    /**
     * Takes both halves of the key pair from a NeroKey.
     */
    constructor(
        userId: Long,
        key: NeroKey,
    ) : this (
        userId = userId,
        publicKey = key.publicKey,
        privateKey = key.privateKey
    )

    override fun encrypt(source: String): String {
        val pukey = publicKey
        // A missing key fails only when the direction that needs it is used: encrypt needs
        // publicKey, decrypt needs privateKey.
        if (pukey == null) {
            throw IllegalStateException("publicKey 가 없네요 이건 사용하지 마세요")
        }
        val rawKey = genSecret()
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
        cipher.init(Cipher.ENCRYPT_MODE, pukey)
        val enc = cipher.doFinal(rawKey).toEncodedString()
        val crypto = Crypto.key(
            key = rawKey,
            iv = Crypto.toIV(userId)
        )
        // The output looks like "<wrapped key>\n<ciphertext>"; decrypt relies on neither encoded
        // part containing a newline.
        return "$enc\n${crypto.encrypt(source.toByteArray(StandardCharsets.UTF_8)).toEncodedString()}"
    }

    override fun decrypt(source: String): String {
        val pkey = privateKey
        if (pkey == null) {
            throw IllegalStateException("privateKey 가 없네요 이건 사용하지 마세요")
        }
        val list = source.split("\n")
        // Anything other than exactly one newline is rejected; for example, "a\nb\nc" splits into
        // three parts and throws.
        if (list.size != 2) throw IllegalArgumentException("Cipher User Key is invalid Data")
        val key_ = list[0]
        val cData = list[1]


        // 키를 복호화 한다.
        val crypto: DefaultCryptoRequest = Crypto.key(
            key = Crypto.key(
                key = pkey
            ).decrypt(key_.toDecoded()),
            iv = Crypto.toIV(userId)
        )
        return String(crypto.decrypt(cData.toDecoded()), Charsets.UTF_8)
    }
}
