/*
 * AES in GCM mode, built the same way as AES from a key and IV fixed at construction. Each call
 * builds a new Cipher from the stored key and iv.
 */
package com.jalroro.kakaowork.data.security

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESGCMKeyCrypto(
    val key: ByteArray,
    val iv: ByteArray
) : DefaultCryptoRequest {
    override fun decrypt(source: ByteArray): ByteArray {
        val ivx = IvParameterSpec(iv)
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), ivx)
        // Decryption verifies the authentication tag and throws AEADBadTagException if the data or
        // key do not match.
        return cipher.doFinal(source)
    }

    override fun encrypt(source: ByteArray): ByteArray {
        val ivx = IvParameterSpec(iv)
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), ivx)
        // The output is the ciphertext followed by the authentication tag, so it is longer than
        // the input.
        return cipher.doFinal(source)
    }
}
