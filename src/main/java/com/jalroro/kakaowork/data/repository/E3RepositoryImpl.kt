/*
 * Manages the E3 key lifecycle for an account: local certify records kept through CertifyInfoDao,
 * upload and replacement of the user key pair, and the multi-device certification and recovery
 * handshakes carried over account and realtime services. Private keys sent to the server here are
 * encrypted first, either with a space or server public key through PrivateKeyCrypto, with AES-CBC
 * under a secret unwrapped by RSA-OAEP, or with ExchangeKeyCrypto for emergency approval. The
 * new-device flow runs requestCertify, then waitCertifyResponseFromOtherDevice, then
 * recoveryUserKey with the approval payload, while an already certified device calls
 * reqApproveDevice in between. getSpacePublicKey backs uploadMyUserKey and updateUserKey and keeps
 * fetched keys in spacePubKeyCache.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.ExchangeKeyCrypto
import com.jalroro.kakaowork.data.security.PrivateKeyCrypto
import com.jalroro.kakaowork.data.security.RSA
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.ApproveDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.CancelRecoveryReq
import com.jalroro.kakaowork.data.source.remote.model.CancelRegisterDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.CheckApprovedReq
import com.jalroro.kakaowork.data.source.remote.model.DeviceApprovalDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyApprovalReq
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.RegisterDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.RejectDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.RequestRecoveryReq
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UpdateUserKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UserKeyReq
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.domain.error.KeyException
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.E3Repository
import io.teltevio.connectlive.jsonrpc.toPublicKey
import java.io.StringReader
import java.nio.charset.StandardCharsets
import java.security.PublicKey
import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDateTime
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile
import okio.ByteString
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemReader

/**
 * Services are built per call through the factories, keyed by the AccountId passed to each method,
 * so every request goes out under that account.
 */
class E3RepositoryImpl(
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val e3KeyProvider: E3KeyProvider,
    private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    preferenceProvider: PreferenceProvider,
    private val certifyInfoDao: CertifyInfoDao
) : E3Repository {

    override suspend fun updateCertifyInfo(certifyInfoEntity: CertifyInfoEntity) {
        certifyInfoDao.insert(certifyInfoEntity)
    }

    override suspend fun getCertifyInfo(accountId: AccountId, type: CertifyType): CertifyInfoEntity? =
        certifyInfoDao.getCertifyInfo(accountId, type)

    override suspend fun deleteCertifyInfo(certifyInfoEntity: CertifyInfoEntity) {
        certifyInfoDao.deleteCertifyInfo(certifyInfoEntity)
    }

    override suspend fun deleteCertifyInfoById(accountId: AccountId) {
        certifyInfoDao.deleteCertifyInfoById(accountId)
    }

    /**
     * Drops null emissions (no record yet, or a deleted one) and repeats of an equal entity, so
     * collectors only see real changes to an existing record.
     */
    override fun observeCertifyInfo(accountId: AccountId, type: CertifyType): Flow<CertifyInfoEntity> =
        certifyInfoDao.observeCertifyInfo(accountId, type).filterNotNull().distinctUntilChanged()

    override suspend fun getCertifyInfoById(accountId: AccountId): List<CertifyInfoEntity> =
        certifyInfoDao.getCertifyInfoById(accountId)

    /**
     * Encrypts the local user private key PEM with the space public key, keyed by the user id, and
     * uploads it with the hash of the public key.
     */
    override suspend fun uploadMyUserKey(account: Account) {
        val spacePubKey = getSpacePublicKey(account.accountId, account.space.id)

        val userKey = e3KeyProvider.getUserKey(account.accountId.value)
        val hashedPublicKey = userKey.hashedPublicKey()
        val privateKeyCrypto =
            PrivateKeyCrypto(account.user.id, spacePubKey, null).encrypt(userKey.privateKeyPemObjString())

        try {
            accountServiceFactory.create(account.accountId).uploadKey(
                UserKeyReq(
                    hashedPublicKey = hashedPublicKey,
                    cipherUserKey = privateKeyCrypto
                )
            )
        } catch (error: Throwable) {
            // Only the "conflict" code is swallowed, so calling this again after a successful
            // upload ends normally; any other failure is rethrown.
            if (error is NeroError && error.code == "conflict") {
                return
            }

            throw error
        }
    }

    /**
     * Both an exception from the provider and a null result count as absence.
     */
    override fun isExistUserKey(accountId: AccountId): Boolean {
        return runCatching { e3KeyProvider.getUserKey(accountId.value) }.getOrNull() != null
    }

    override fun isExistSpaceKey(spaceId: Long): Boolean {
        return runCatching { e3KeyProvider.getSpaceKey(spaceId) }.getOrNull() != null
    }

    /**
     * Returns false without a network call when no local user key exists; otherwise asks the
     * server whether the hash of this device's public key is approved.
     */
    override suspend fun checkDeviceApproved(accountId: AccountId): Boolean {
        val userKey = runCatching { e3KeyProvider.getUserKey(accountId.value) }.getOrNull() ?: return false
        val accountService = accountServiceFactory.create(accountId)
        val pubHash = userKey.hashedPublicKey()

        return accountService.checkApprove(CheckApprovedReq(pubHash)).isApproved
    }

    /**
     * Runs on the new device: fetches the account's own user public key, RSA-OAEP encrypts
     * privatePwd with it so only a device holding the matching private key can read it, and
     * registers the device with that exchange key. The returned request id is what the poll in
     * waitCertifyResponseFromOtherDevice reads from the stored record. Throws
     * IllegalStateException if no public key comes back.
     */
    override suspend fun requestCertify(me: AccountId, privatePwd: ByteArray, deviceName: String): Long {
        val service = rtUserServiceFactory.create(me)
        val userKeyPem = service.getPublicKeys(GetPublicKeyReq(listOf(me.value))).publicKeys?.firstOrNull()?.publicKey
            ?: throw IllegalStateException()

        val userKey = PemReader(StringReader(userKeyPem)).readPemObject().toPublicKey()

        // reqApproveDevice reverses this exact transformation with the private key, so the padding
        // and provider must match on both sides.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider()).run {
            init(Cipher.ENCRYPT_MODE, userKey)
            doFinal(privatePwd)
        }.toEncodedString()

        return service.registerDevice(
            RegisterDeviceReq(exchangeKey = cipher, deviceName = deviceName)
        ).requestId
    }

    override suspend fun checkDeviceCertification(accountId: AccountId, requestId: Long): DeviceApprovalDto {
        val accountService = accountServiceFactory.create(accountId)

        return accountService.checkDeviceApproval(requestId).deviceApproval
    }

    /**
     * Runs on a device that already holds the user key. devicePwd is the exchange key from
     * requestCertify; decrypting it recovers the new device's secret, which becomes the AES key.
     * The private key PEM is encrypted with AES-CBC under that secret and sent with the IV, both
     * passed through toEncodedString.
     */
    override suspend fun reqApproveDevice(me: AccountId, requestId: Long, devicePwd: String) {
        val userKey = e3KeyProvider.getUserKey(me.value)
        // privatePwd here is the 16-byte IV for AES-CBC, which needs an IV of one 16-byte block.
        val privatePwd = SecureRandom().generateSeed(16)
        val privatePwdByte = devicePwd.toDecoded()

        // cipherAesSeed is the plaintext secret the new device gave to requestCertify; its length
        // must be a valid AES key size (16, 24 or 32 bytes) or init fails.
        val cipherAesSeed = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider()).run {
            init(Cipher.DECRYPT_MODE, userKey.privateKey)
            doFinal(privatePwdByte)
        }

        // hashedPrivateKey holds ciphertext, not a hash; recoveryUserKey(me, dto, devicePwd)
        // decrypts it on the new device with the same secret and iv.
        val hashedPrivateKey = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(cipherAesSeed, "AES"), IvParameterSpec(privatePwd))
            doFinal(userKey.privateKeyPemObjString().toByteArray(StandardCharsets.UTF_8))
        }

        val request = ApproveDeviceReq(
            requestId = requestId,
            cipherPrivateKey = hashedPrivateKey.toEncodedString(),
            iv = privatePwd.toEncodedString()
        )

        rtUserServiceFactory.create(me).approveDevice(request)
    }

    override suspend fun reqRejectDevice(me: AccountId, requestId: Long) {
        val request = RejectDeviceReq(requestId = requestId)

        rtUserServiceFactory.create(me).rejectDevice(request)
    }

    /**
     * Replaces the user key pair on the server: the public PEM in the clear, the private PEM
     * encrypted with the space public key, plus a fresh random 16-byte iv. Like uploadMyUserKey, a
     * "conflict" error returns normally.
     */
    override suspend fun updateUserKey(me: AccountId, spaceId: Long, key: NeroKey) {
        val spacePublicKey = getSpacePublicKey(me, spaceId)

        val userKey = key.publicKeyPemObjString()
        val cipherPrivateKey = PrivateKeyCrypto(me.value, spacePublicKey, null).encrypt(key.privateKeyPemObjString())
        val iv = SecureRandom().generateSeed(16).toEncodedString()
        val request = UpdateUserKeyReq(
            publicKey = userKey,
            cipherUserKey = cipherPrivateKey,
            iv = iv
        )

        try {
            rtUserServiceFactory.create(me).updateUserKey(request)
        } catch (error: Throwable) {
            if (error is NeroError && error.code == "conflict") {
                return
            }

            throw error
        }
    }

    /**
     * Resolves the space public key cheapest first: the locally held space key pair, then the
     * cache, then the realtime space service. Only service results are cached; a local key is
     * returned without caching. An empty publicKeys list throws NoSuchElementException from
     * first().
     */
    suspend fun getSpacePublicKey(me: AccountId, spaceId: Long): PublicKey {
        // Space Key 인 경우 Key 반환
        runCatching { e3KeyProvider.getSpaceKey(spaceId) }.getOrNull()?.publicKey?.let {
            return it
        }

        // Cache 에 있는 경우 반환
        spacePubKeyCache[spaceId]?.let { return it }

        // GateWay Service 호출하여 획득
        val publicKeyDto = rtSpaceServiceFactory.create(me).getPublicKeys(SpacePublicKeyReq(spaceIds = listOf(spaceId))).publicKeys.first()
        val publicKeyObj = PemReader(StringReader(publicKeyDto.publicKey)).readPemObject()
        val publicKey = publicKeyObj.toPublicKey()
        spacePubKeyCache[spaceId] = publicKey
        return publicKey
    }

    /**
     * Second half of the approval flow on the new device: devicePwd must be the same encoded
     * secret given to requestCertify, and the approval's iv and cipherPrivateKey are those built
     * by reqApproveDevice. The decrypted PEM is stored as this account's private key.
     */
    override suspend fun recoveryUserKey(me: AccountId, deviceApprovalDto: DeviceApprovalDto, devicePwd: String) {
        // The require lambda throws directly, so a blank devicePwd surfaces as
        // NullPointerException with this message rather than IllegalArgumentException.
        require(devicePwd.isNotBlank()) { throw NullPointerException("Secret is Null") }

        e3KeyProvider.setUserPrivateKey(
            accountId = me.value,
            pem = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(devicePwd.toDecoded(), "AES"),
                    IvParameterSpec(deviceApprovalDto.iv.orEmpty().toDecoded())
                )
                doFinal(deviceApprovalDto.cipherPrivateKey.orEmpty().toDecoded())
            }.toString(Charsets.UTF_8)
        )
    }

    /**
     * The IV is not read from the dto but derived from userId, and the key is stored under the
     * dto's userId rather than a caller-supplied account. Throws KeyException when the recovered
     * cipher is null or blank.
     */
    override suspend fun recoveryUserKey(deviceRecoveryRequestDto: DeviceRecoveryRequestDto, secret: String) {
        val recoveredCipherUserKey = deviceRecoveryRequestDto.recoveredCipherUserKey
        if (recoveredCipherUserKey.isNullOrBlank()) {
            throw KeyException("Key is null RecoveredCipherUserKey")
        }

        val accountId = deviceRecoveryRequestDto.userId
        val secretInByte = secret.toDecoded()

        // IV is the first 16 bytes of SHA-1("user_id:<userId>")
        val iv =
            ByteString.of(*"user_id:${deviceRecoveryRequestDto.userId}".toByteArray(Charsets.UTF_8))
                .sha1().toByteArray()
                .copyOfRange(0, 16)

        e3KeyProvider.setUserPrivateKey(
            accountId = accountId,
            pem = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(secretInByte, "AES"), IvParameterSpec(iv))
                doFinal(recoveredCipherUserKey.toDecoded())
            }.toString(Charsets.UTF_8)
        )
    }

    /**
     * RSA-encrypts the given account id bytes with the server public key parsed from PEM and files
     * a recovery request with the reason; the returned request id is what reqCancelRecoveryDevice
     * and getDeviceRecovery take.
     */
    override suspend fun reqRecoveryDevice(
        me: AccountId,
        serverPublicKeyPem: String,
        accountIdToEncrypt: ByteArray,
        reason: String
    ): Long {
        val publicKey = PemReader(StringReader(serverPublicKeyPem)).readPemObject().toPublicKey()
        val encryptedUserId = RSA(publicKey).encrypt(accountIdToEncrypt).toEncodedString()

        return rtUserServiceFactory.create(me).requestRecovery(
            RequestRecoveryReq(encryptedUserId, reason)
        ).requestId
    }

    override suspend fun reqCancelRecoveryDevice(me: AccountId, requestId: Long) {
        rtUserServiceFactory.create(me).cancelRecovery(CancelRecoveryReq(requestId))
    }

    /**
     * Sends a reset request carrying the current public key in the clear and the private key
     * encrypted with the server's public key.
     */
    override suspend fun reqRecoveryReset(me: AccountId, serverPublicKeyPem: String) {
        val userKey = e3KeyProvider.getUserKey(me.value)
        val publicKey = userKey.publicKeyPemObjString()
        val serverPublicKey = PemReader(StringReader(serverPublicKeyPem)).readPemObject().toPublicKey()
        val encryptedPrivateKey = PrivateKeyCrypto(me.value, serverPublicKey, null)
            .encrypt(userKey.privateKeyPemObjString())
        val seed = SecureRandom().generateSeed(16)
        val iv = seed.toEncodedString()

        rtUserServiceFactory.create(me).requestReset(
            UpdateUserKeyReq(publicKey, encryptedPrivateKey, iv)
        )
    }

    override suspend fun reqCancelRegisterDevice(me: AccountId, requestId: Long) {
        rtUserServiceFactory.create(me).cancelRegister(CancelRegisterDeviceReq(requestId = requestId))
    }

    /**
     * Per-instance map from space id to parsed public key; only getSpacePublicKey(me, spaceId)
     * writes to it, and nothing here removes entries, so they last as long as this instance.
     */
    private val spacePubKeyCache = mutableMapOf<Long, PublicKey>()
    /**
     * Unlike the two-argument overload, this returns the raw PEM string from the service and
     * neither reads nor fills the cache; a null key throws KeyException.
     */
    override suspend fun getSpacePublicKey(accountId: AccountId): String {
        val publicKeyResult = rtSpaceServiceFactory.create(accountId).getPublicKey()

        return requireNotNull(publicKeyResult.publicKey) { throw KeyException("Key is null ") }
    }

    override suspend fun getDeviceRecovery(me: AccountId, requestId: Long): DeviceRecoveryRequestDto {
        return accountServiceFactory.create(me).getDeviceRecoveryRequest(requestId).deviceRecoveryRequest
    }

    /**
     * Picks the exchange key addressed to this admin from the request, encrypts the admin's own
     * private key PEM with ExchangeKeyCrypto and submits it as the approval. Throws
     * IllegalArgumentException when no entry matches the admin's user id.
     */
    override suspend fun approveEmergencyKeyRecoveryRequest(
        adminAccount: AccountId,
        emergencyRequestId: Long,
        emergencyKeyRecoveryRequest: EmergencyKeyRecoveryRequestDto
    ) {
        val adminKey = e3KeyProvider.getUserKey(adminAccount.value)
        val adminExchangeKey =
            emergencyKeyRecoveryRequest.exchangeKeys.firstOrNull { it.userId == adminAccount.value }?.exchangeKey
                ?: throw IllegalArgumentException("Exchange Key is Null")

        val encryptedPrivateKey =
            ExchangeKeyCrypto(adminExchangeKey, key = adminKey, userId = adminAccount.value).encrypt(adminKey.privateKeyPemObjString())
        accountServiceFactory.create(adminAccount).approveEmergencyKeyRecoveryRequest(
            body = EmergencyKeyApprovalReq(encryptedPrivateKey), requestId = emergencyRequestId
        )
    }

    override suspend fun getEmergencyKeyRecoveryRequestForUser(
        me: AccountId,
        emergencyRequestId: Long
    ): EmergencyKeyRecoveryRequestDto {
        return accountServiceFactory.create(me).getEmergencyKeyRecoveryRequestForUser(emergencyRequestId).emergencyRecoveryRequest
    }

    /**
     * Merges three sources of outcomes: one poll after 20 seconds using the requestId stored in
     * the V1 certify record, and realtime approved and rejected events. transformLatest cancels
     * handling of the previous outcome when a new one arrives, so a later push replaces a pending
     * CREATED countdown.
     */
    override fun waitCertifyResponseFromOtherDevice(accountId: AccountId) = merge(
        flow<DeviceApprovalDto> {
            // 20초 후부터 체크 시작
            delay(20000)
            // A missing record or a non-positive requestId ends the poll branch without emitting;
            // the realtime branches keep running.
            val flow = certifyInfoDao.getCertifyInfo(accountId, CertifyType.V1)
            val requestId = flow?.requestId ?: 0L
            if (requestId <= 0) {
                return@flow
            }

            emit(checkDeviceCertification(accountId, requestId))
        },
        rtUserServiceFactory.create(accountId).observeApproved().map {
            DeviceApprovalDto.approved(it.cipherPrivateKey, it.iv)
        },
        rtUserServiceFactory.create(accountId).observeRejected().map {
            DeviceApprovalDto.rejected()
        }
    ).transformLatest {
        emitAll(
            flow {
                when (it.status) {
                    CertifyStatus.CREATED -> {
                        emit(CertifyResponse.CertifyResponseStatus(CertifyStatus.CREATED))

                        // Example: a request inserted 23 hours ago gives 86400 - 82800 = 3600
                        // seconds, so CANCELED follows after one hour. toMillis() / 1000 truncates
                        // to whole seconds, and past 24 hours the value is negative, so delay
                        // returns at once.
                        val insertDateTime = Util.toLocalDateSecondTime(it.insertTime)

                        // seconds left until 24 hours after the request was created
                        val intervalTime = 3600 * 24 - Duration.between(
                            insertDateTime,
                            LocalDateTime.now()
                        ).toMillis() / 1000

                        delay(intervalTime * 1000)

                        emit(CertifyResponse.CertifyResponseStatus(certifyStatus = CertifyStatus.CANCELED))
                    }

                    CertifyStatus.APPROVED -> {
                        // The approval is acknowledged to the realtime service before the payload
                        // goes downstream.
                        rtUserServiceFactory.create(accountId).approvedAck()
                        // The Info carries the cipherPrivateKey and iv that recoveryUserKey needs,
                        // and it is emitted before the APPROVED status so collectors get it first.
                        emit(CertifyResponse.CertifyResponseInfo(it))
                        emit(CertifyResponse.CertifyResponseStatus(CertifyStatus.APPROVED))
                    }

                    CertifyStatus.REJECTED -> {
                        emit(CertifyResponse.CertifyResponseStatus(CertifyStatus.REJECTED))
                    }

                    CertifyStatus.CANCELED -> {
                        emit(CertifyResponse.CertifyResponseStatus(CertifyStatus.CANCELED))
                    }
                }
            }.transformWhile {
                emit(it)

                it is CertifyResponse.CertifyResponseInfo ||
                        it is CertifyResponse.CertifyResponseStatus && it.certifyStatus == CertifyStatus.CREATED
            }
        )
    }
}
