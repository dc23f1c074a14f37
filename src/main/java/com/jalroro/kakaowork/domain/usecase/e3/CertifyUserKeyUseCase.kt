/*
 * Lets a user act on pending device-certification and emergency-key-recovery requests and poll the
 * status of a device recovery through E3Repository. Each method first fetches the request's
 * current state, then acts on it. The two certify methods throw AlreadyDoneException before making
 * any repository call if the fetched request is already done.
 */
package com.jalroro.kakaowork.domain.usecase.e3

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.repository.E3Repository

class CertifyUserKeyUseCase(
    val e3Repository: E3Repository
) {

    suspend fun certifyDevice(id: AccountId, requestId: Long, action: String) {
        val data = e3Repository.checkDeviceCertification(id, requestId)
        if (data.alreadyDone) {
            throw AlreadyDoneException()
        }

        // Any action other than "approve" or "deny" returns without a repository call, whereas
        // certifyEmergencyKey throws for unknown actions.
        when (action) {
            "approve" -> {
                // Passes the id and exchange key from the fetched certification data, not
                // requestId.
                e3Repository.reqApproveDevice(id, data.id, data.exchangeKey)
            }

            "deny" -> {
                e3Repository.reqRejectDevice(id, data.id)
            }

            else -> {
                // nothing
            }
        }
    }

    suspend fun certifyEmergencyKey(id: AccountId, requestId: Long, action: String) {
        val data = e3Repository.getEmergencyKeyRecoveryRequestForUser(id, requestId)
        if (data.alreadyDone) {
            throw AlreadyDoneException()
        }

        when (action) {
            "approve" -> {
                e3Repository.approveEmergencyKeyRecoveryRequest(id, requestId, data)
            }

            else -> {
                throw IllegalArgumentException("unsupported action : $action")
            }
        }
    }

    suspend fun checkCertificationStatus(
        id: AccountId,
        requestId: Long,
        action: String
    ): CertifyStatus {
        val data = e3Repository.getDeviceRecovery(id, requestId)
        // Only APPROVED runs recoveryUserKey; every other status is returned unchanged.
        when (data.status) {
            CertifyStatus.APPROVED -> {
                e3Repository.recoveryUserKey(data, action)
            }

            else -> {
                return data.status
            }
        }

        // After recovery, returns APPROVED only if checkDeviceApproved confirms it, otherwise
        // REJECTED.
        return if (e3Repository.checkDeviceApproved(id)) {
            data.status
        } else {
            CertifyStatus.REJECTED
        }
    }

    class AlreadyDoneException : IllegalStateException()
}
