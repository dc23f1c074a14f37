/*
 * Holds one emergency key recovery request, with a list of exchange keys and an admin name.
 */
package com.jalroro.kakaowork.domain.model.e3

data class EmergencyKeyRecovery(
        val id: Long,
        val spaceId: Long,
        val userId: Long,
        val actionUserId: Long?,
        val certifyStatus: CertifyStatus,
        val deviceId: Long,
        val exchangeKeys: List<RecoveryExchangeKey>,
        val recoveredCipherUserKey: String?,

        val devicePlatform: Platform,
        val adminName: String,
        val insertedTime: Int,
        val updatedTime: Int
) {
    /**
     * True for every status except CREATED; it is computed once at construction, not on each read.
     */
    val alreadyDone = certifyStatus != CertifyStatus.CREATED
}
