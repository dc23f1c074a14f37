/*
 * Emptiness checks that accept a null list and judge by chunk.
 */
@file:JvmName("DeviceRecoveryListKt")

package com.jalroro.kakaowork.domain.model.e3

/**
 * A null receiver counts as empty.
 */
fun DeviceRecoveryList?.isEmpty(): Boolean {
    return this?.chunk?.isEmpty() ?: true
}
/**
 * A null receiver gives false.
 */
fun DeviceRecoveryList?.isNotEmpty(): Boolean {
    return this?.chunk?.isNotEmpty() ?: false
}

/**
 * Same result as isEmpty, which already treats null as empty.
 */
fun DeviceRecoveryList?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}
