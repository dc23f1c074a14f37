/*
 * Factory for RSA and AES cipher objects, plus IV helpers that hash a user id.
 */
package com.jalroro.kakaowork.data.security

import java.security.PrivateKey
import okio.ByteString

object Crypto {
    fun key(key: PrivateKey) = RSA(key)

    fun key(
        key: ByteArray,
        iv: ByteArray
    ) = AES(key = key, iv = iv)

    /**
     * Hashes "user_id:<l>" with SHA-1 and keeps 16 bytes, one AES block; for example, l=42 hashes
     * "user_id:42".
     */
    internal fun toIV(l: Long): ByteArray {
        return ByteString.of(*"user_id:$l".toByteArray()).sha1().toByteArray().copyOfRange(0, 16)
    }

    /**
     * Returns the full 32-byte SHA-256 of the bare decimal id, with no prefix and no truncation.
     */
    fun toSha256IV(l: Long): ByteArray {
        return ByteString.of(*"$l".toByteArray()).sha256().toByteArray()
    }
}
