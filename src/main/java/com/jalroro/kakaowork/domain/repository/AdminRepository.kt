/*
 * Declares the admin operations on a space's keys and on device recovery, each scoped by an
 * AccountId. It covers emergency device-recovery requests, which are counted, paged by approval
 * status, approved, rejected or cancelled. It also covers recovering, exporting and uploading
 * space keys and secrets. Nearly every member suspends. Only getDeviceRecoveryRequest and
 * spkbExport are plain functions. Several steps come as overloads or V2 forms that take different
 * inputs under one name.
 */
package com.jalroro.kakaowork.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.jalroro.kakaowork.data.source.remote.model.CheckEmergencyKeyDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestCountResp
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException

interface AdminRepository {
    /**
     * requestId is null for a first request, or the id of the request that is being extended.
     */
    suspend fun reqRecoveryDeviceByEmergency(
        accountId: AccountId,
        requestId: Long?,
        userIds: List<Long>,
        exchangeKey: ByteArray,
        adminName: String,
        deviceName: String
    ): Long

    suspend fun getDeviceRecoveryRequestCount(account: AccountId): DeviceRecoveryRequestCountResp

    /**
     * Returns a Pager rather than suspending, so paging is driven by whoever collects its flow.
     * The String key type means pages are addressed by string keys, and approvalStatus chooses
     * which requests are listed.
     */
    fun getDeviceRecoveryRequest(
        account: AccountId,
        approvalStatus: ApprovalStatus,
        pagingConfig: PagingConfig
    ): Pager<String, DeviceRecoveryRequestDto>

    suspend fun getEmergencyKeyRecoveryRequestForAdmin(
        account: AccountId,
        id: Long
    ): EmergencyKeyRecoveryRequestDto

    /**
     * One of three recoverySpaceKey overloads, told apart only by their argument lists. This one
     * takes a recovery key as a String besides the space id.
     */
    suspend fun recoverySpaceKey(
        account: AccountId,
        spaceId: Long,
        recoveryKey: String
    )

    suspend fun recoverySpaceKey(
        account: AccountId,
        spaceId: Long
    )

    suspend fun approveDeviceRecovery(account: AccountId, requestId: Long)

    suspend fun rejectDeviceRecovery(account: AccountId, requestId: Long)

    suspend fun cancelRecoveryRequest(account: AccountId, requestId: Long)

    /**
     * This overload works from an EmergencyKeyRecoveryRequestDto, such as the one
     * getEmergencyKeyRecoveryRequestForAdmin returns. Its exchange key is a String here, whereas
     * reqRecoveryDeviceByEmergency takes a ByteArray.
     */
    suspend fun recoverySpaceKey(
        account: AccountId,
        spaceId: Long,
        recoveryRequest: EmergencyKeyRecoveryRequestDto,
        exchangeKey: String
    )

    /**
     * Neither suspending nor non-null: it runs on the caller's thread, and a null return is the
     * only way it can report that nothing was exported.
     */
    fun spkbExport(spaceId: Long, password: String): String?

    suspend fun uploadSpaceMasterSecret(accountId: AccountId, spaceMasterSecret: String)

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    suspend fun uploadSpkb(accountId: AccountId, spaceDto: SpaceDto, password: String)

    /**
     * The private key arrives as a java.security.PrivateKey object, not as the encoded String form
     * that the upload methods take for their secrets.
     */
    suspend fun approveDeviceRecoveryV2(accountId: AccountId, oaepPrivateKey: PrivateKey, requestId: Long)

    @Throws(IOException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    suspend fun reqActivateSpaceV2(account: AccountId, spaceId: Long)

    /**
     * userIds is a single String here, unlike the List<Long> that reqRecoveryDeviceByEmergency
     * takes, so the caller builds that form itself.
     */
    suspend fun checkEmergencyKeys(account: AccountId, userIds: String): List<CheckEmergencyKeyDto>

    suspend fun recoveryAdminUserKey(accountId: AccountId, spaceId: Long, deviceName: String)

    suspend fun recoveryWithSmsb(
        account: AccountId,
        spaceId: Long,
        recoveryKey: String
    )

    suspend fun hasSmsb(account: AccountId): Boolean

    /**
     * Takes every secret and key as a String in one call, instead of through uploadSmsb and
     * uploadSpaceMasterSecret separately.
     */
    suspend fun uploadAndActivateEmergencyV2(
        account: AccountId,
        cipherSpaceKey: String,
        userSpaceSecret: String,
        spaceMasterSecret: String,
        smsb: String,
        smsbKey: String
    )

    suspend fun deleteSpaceMasterSecret(account: AccountId)

    suspend fun uploadSmsb(accountId: AccountId, spaceEntity: SpaceDto, recoveryKey: String)

    /** Pushes this device's public keys to the server where one is waiting; never throws. */
    suspend fun pushPublicKey()
}
