/*
 * Derives a 16-byte IV from a string by keeping the first 16 of the 20 bytes in its SHA-1 digest.
 */
package com.jalroro.kakaowork.data.security

import okio.ByteString

fun String.toIV(): ByteArray {
    return ByteString.of(*"$this".toByteArray()).sha1().toByteArray().copyOfRange(0, 16)
}
