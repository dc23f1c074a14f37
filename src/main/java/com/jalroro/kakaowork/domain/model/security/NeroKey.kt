/*
 * Defines the contract for a single key pair looked up by a Long id. It can export its public and
 * private keys in several encodings and encrypts and decrypts raw byte arrays.
 */
package com.jalroro.kakaowork.domain.model.security

import java.io.IOException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

interface NeroKey {
    fun id(): Long

    @Throws(IOException::class)
    fun hashedPublicKey(): String

    @Throws(IOException::class)
    fun publicKeyPemObjString(): String

    @Throws(IOException::class)
    fun privateKeyPemObjString(): String
    fun privateKeyEncoded(): ByteArray

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encrypt(source: ByteArray): ByteArray
    fun decrypt(encrypted: ByteArray): ByteArray

    /**
     * Nullable, unlike privateKeyEncoded, so callers must handle a missing PKCS#1 encoding.
     */
    @Throws(IOException::class)
    fun encodedPrivateKeyPKCS1(): ByteArray?
}
