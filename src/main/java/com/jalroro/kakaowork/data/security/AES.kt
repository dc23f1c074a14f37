/*
 * Symmetric AES cipher in CBC mode with PKCS5 padding, built from a key and IV fixed at
 * construction. Each call creates and initialises a fresh Cipher, so calls share no cipher state.
 */
package com.jalroro.kakaowork.data.security

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * For init to succeed, key must be 16, 24 or 32 bytes and iv must be 16 bytes.
 */
class AES(
    val key: ByteArray,
    val iv: ByteArray
) : DefaultCryptoRequest {
    override fun decrypt(bytes: ByteArray): ByteArray {
        val ivx = IvParameterSpec(iv)
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), ivx)
        // doFinal strips the padding, so a wrong key usually fails here with BadPaddingException.
        return cipher.doFinal(bytes)
    }

    override fun encrypt(bytes: ByteArray): ByteArray {
        val ivx = IvParameterSpec(iv)
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), ivx)
        return cipher.doFinal(bytes)
    }
}
