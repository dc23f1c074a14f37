/*
 * Holds one stored certification record: account, request id, encoded exchange key, certify type,
 * last activation time and optional emergency extra data.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra

data class CertifyInfoEntity(
    val accountId: AccountId,
    val requestId: Long,
    val exchangeKeyEncoded: String,
    val type: CertifyType,
    val lastActivatedAt: Long,
    val emergencyV1Extra: EmergencyV1Extra? = null,
) {
    companion object {
        /**
         * Default value with zero request id and activation time, type V2 and no emergency extra.
         */
        val EMPTY = CertifyInfoEntity(
            accountId = AccountId.EMPTY,
            requestId = 0,
            exchangeKeyEncoded = "",
            type = CertifyType.V2,
            lastActivatedAt = 0,
        )
    }
}
