/*
 * Declares the device-certification and user-key operations behind end-to-end encryption for an
 * account. Request calls (requestCertify, reqRecoveryDevice) return a Long id. Follow-up calls
 * take an approveId or recoveryId of that type to check, cancel, approve or reject the request.
 * Local CertifyInfoEntity records, keyed by account and CertifyType, can be read once, streamed
 * through observeCertifyInfo, updated or deleted.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.DeviceApprovalDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey

import kotlinx.coroutines.flow.Flow

interface E3Repository {
    /**
     * Returns without suspending.
     */
    fun isExistUserKey(accountId: AccountId): Boolean

    suspend fun checkDeviceApproved(accountId: AccountId): Boolean

    suspend fun getSpacePublicKey(accountId: AccountId): String

    /**
     * This overload has no AccountId, so the account must come from requestData; the next one
     * takes it directly with a DeviceApprovalDto.
     */
    suspend fun recoveryUserKey(requestData: DeviceRecoveryRequestDto, deviceId: String)

    suspend fun recoveryUserKey(accountId: AccountId, requestId: DeviceApprovalDto, deviceId: String)

    /**
     * e3Nonce is passed as raw bytes.
     */
    suspend fun reqRecoveryDevice(accountId: AccountId, deviceId: String, e3Nonce: ByteArray, deviceName: String): Long

    suspend fun reqCancelRecoveryDevice(accountId: AccountId, recoveryId: Long)

    suspend fun reqCancelRegisterDevice(accountId: AccountId, approveId: Long)

    suspend fun checkDeviceCertification(accountId: AccountId, approveId: Long): DeviceApprovalDto

    /**
     * Deletes by entity, while deleteCertifyInfoById removes by account.
     */
    suspend fun deleteCertifyInfo(certifyEntity: CertifyInfoEntity)

    suspend fun getDeviceRecovery(accountId: AccountId, recoveryId: Long): DeviceRecoveryRequestDto

    suspend fun getEmergencyKeyRecoveryRequestForUser(
        accountId: AccountId,
        emergencyId: Long
    ): EmergencyKeyRecoveryRequestDto

    suspend fun approveEmergencyKeyRecoveryRequest(accountId: AccountId, emergencyId: Long, request: EmergencyKeyRecoveryRequestDto)

    suspend fun requestCertify(accountId: AccountId, e3Nonce: ByteArray, deviceName: String): Long

    suspend fun reqApproveDevice(accountId: AccountId, approveId: Long, mDeviceId: String)

    suspend fun reqRejectDevice(accountId: AccountId, approveId: Long)

    /**
     * The return is nullable, so having no record of this CertifyType is not an error.
     */
    suspend fun getCertifyInfo(accountId: AccountId, certType: CertifyType): CertifyInfoEntity?

    suspend fun getCertifyInfoById(accountId: AccountId): List<CertifyInfoEntity>

    suspend fun deleteCertifyInfoById(accountId: AccountId)

    suspend fun updateCertifyInfo(certifyEntity: CertifyInfoEntity)

    suspend fun reqRecoveryReset(accountId: AccountId, deviceId: String)

    fun observeCertifyInfo(accountId: AccountId, certType: CertifyType): Flow<CertifyInfoEntity>

    /**
     * uploadMyUserKey takes the whole Account, while updateUserKey needs an explicit spaceId and
     * NeroKey.
     */
    suspend fun uploadMyUserKey(account: Account)
    suspend fun updateUserKey(accountId: AccountId, spaceId: Long, symmetricKey: NeroKey)

    /**
     * Returns Flow<*>, so collectors get no usable element type.
     */
    fun waitCertifyResponseFromOtherDevice(accountId: AccountId): Flow<*>

    /**
     * Keyed by spaceId alone, with no AccountId.
     */
    fun isExistSpaceKey(spaceId: Long): Boolean
}
