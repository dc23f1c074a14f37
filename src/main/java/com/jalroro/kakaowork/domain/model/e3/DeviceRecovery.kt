/*
 * Holds one device recovery request: space and user ids, a nullable acting user and recovered key,
 * certify status, device details, key strings and two Int timestamps.
 */
package com.jalroro.kakaowork.domain.model.e3

data class DeviceRecovery(
        val id: Long,
        val spaceId: Long,
        val userId: Long,
        val actionUserId: Long?,
        val certifyStatus: CertifyStatus,
        val deviceId: Long,
        val exchangeKey: String,
        val cipherUserKey: String,
        val recoveredCipherUserKey: String?,
        val devicePlatform: Platform,
        val deviceName: String,
        val insertedTime: Int,
        val updatedTime: Int
)
