/*
 * Each call draws a fresh 16-byte value from SecureRandom's seed generator.
 */
package com.jalroro.kakaowork.data.source.remote.model.e3

import java.security.SecureRandom

fun genSecret(): ByteArray {
    val random = SecureRandom()
    val secretMessage = random.generateSeed(16)
    return secretMessage
}
