@file:JvmName("CreateRecoveryKey")

package com.jalroro.kakaowork.domain.usecase.e3

import java.util.UUID

fun create32ByteRandomKey(): String {
    val uuid = UUID.randomUUID()
    val mostSigBits = uuid.mostSignificantBits
    val leastSigBits = uuid.leastSignificantBits
    // eight groups of 4 hex digits taken from the UUID bits
    return digits(4, mostSigBits shr 32) +
        digits(4, mostSigBits shr 16) +
        digits(4, mostSigBits shr 48) +
        digits(4, mostSigBits) +
        digits(4, leastSigBits shr 48) +
        digits(4, leastSigBits) +
        digits(4, leastSigBits shr 32) +
        digits(4, leastSigBits shr 16)
}

// Low digitCount hex digits of value, zero-padded
fun digits(digitCount: Int, value: Long): String {
    val hi = 1L shl (digitCount * 4)
    return java.lang.Long.toHexString(hi or (value and (hi - 1))).substring(1)
}
