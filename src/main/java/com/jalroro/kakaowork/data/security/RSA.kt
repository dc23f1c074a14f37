/*
 * Encrypts and decrypts byte arrays with RSA and OAEP padding under the given key, using the
 * SpongyCastle provider. Each call builds a fresh Cipher, so no cipher state carries between
 * calls.
 */
package com.jalroro.kakaowork.data.security

import java.security.Key
import javax.crypto.Cipher
import org.spongycastle.jce.provider.BouncyCastleProvider

class RSA(
    val key: Key
) : DefaultCryptoRequest {

    override fun encrypt(source: ByteArray): ByteArray {
        // RSA encrypts a single block, so doFinal fails if the input is longer than the key size
        // minus the OAEP padding overhead.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(source)
    }

    override fun decrypt(bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(bytes)
    }
}
