/*
 * Builds byte-array secrets: 16 random seed bytes, copied list bytes, or empty.
 */
package com.jalroro.kakaowork.domain.model.e3

import java.security.SecureRandom

fun genSecret() : ByteArray = SecureRandom().generateSeed(16)
fun List<Byte>.toSecret(): ByteArray = toByteArray()
fun emptySecret() : ByteArray = byteArrayOf()
