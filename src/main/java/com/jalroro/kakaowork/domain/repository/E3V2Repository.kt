/*
 * Declares the second version of the encryption-key flows. These cover automatic device
 * certification, recovery of the user key at two levels, restoring another user, and uploading an
 * emergency key. requestAutoRecovery returns a Long id, and waitCertifyResponseFromOtherUser takes
 * a recoveryId of the same type and streams E3V2CertifyResponse values. Some per-account values,
 * an Smsb key and a request timestamp, are saved, read and cleared without suspending.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.repository.E3V2CertifyResponse
import com.jalroro.kakaowork.data.repository.EncryptedKey
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyRequestResultDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import kotlin.Pair

import kotlinx.coroutines.flow.Flow

interface E3V2Repository {

    suspend fun reqAutoCertifyResult(accountId: AccountId, certifyId: Long): AutoCertifyRequestResultDto

    suspend fun observeCertifyRequestFromOther()

    suspend fun getUserSpaceSecret(accountId: AccountId): String

    suspend fun getSpaceKey(accountId: AccountId, spaceId: Long): String

    suspend fun recoveryUserKeyLevel1(accountId: AccountId, spaceId: Long)

    suspend fun recoveryUserKeyLevel2(userId: AccountId, spaceId: Long, encryptedSpaceMasterSecret: EncryptedKey, exchangeKey: ByteArray)

    /**
     * Parameter order is spaceId, userId, then accountId, unlike most members, which start with
     * accountId.
     */
    suspend fun restoreOtherUser(spaceId: Long, userId: Long, accountId: AccountId, mEmergencyKey: String)

    suspend fun uploadEmergencyKeyV2(account: AccountEntity, e3Level: E3Level)

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    suspend fun requestAutoRecovery(accountId: AccountId, spaceId: Long, e3Nonce: ByteArray): Long

    fun waitCertifyResponseFromOtherUser(accountId: AccountId, recoveryId: Long): Flow<E3V2CertifyResponse>

    suspend fun updateCertifyInfo(certInfoEntity: CertifyInfoEntity)

    fun observeCertifyInfo(accountId: AccountId, certType: CertifyType): Flow<CertifyInfoEntity>

    /**
     * Returns kotlin.Pair of a String and a Long without suspending.
     */
    fun checkNeedToShowSmsb(accountId: AccountId): Pair<String, Long>

    /**
     * Saved per space and account but cleared per account only.
     */
    fun saveSmsbKey(spaceId: Long, accountId: AccountId, key: String)

    fun clearSmsbKey(accountId: AccountId)

    fun clearReqCertifyAt(accountId: AccountId)

    /**
     * The timestamp is a plain Long; saveReqCertifyAt, getReqCertifyAt and clearReqCertifyAt act
     * on the same per-account value.
     */
    fun getReqCertifyAt(accountId: AccountId): Long

    fun saveReqCertifyAt(accountId: AccountId, timeStamp: Long)

    suspend fun checkE3Status(accountId: AccountId): E3Level
}
