/*
 * Generic two-way cipher contract over a plaintext type and a ciphertext type, implemented here
 * for byte arrays and for strings.
 */
package com.jalroro.kakaowork.data.security

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface CryptoRequest<PLAIN, CIPHER> {
    /**
     * Only encrypt declares the JCE checked exceptions for Java callers, even though decrypt
     * implementations can throw them too.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(plain: PLAIN): CIPHER

    fun decrypt(cipher: CIPHER): PLAIN
}
