/*
 * Manages the end-to-end key chain for an account's space. It first obtains the space master
 * secret: at V2_LEVEL1 the server returns it directly, and otherwise the user space secret is
 * RSA-OAEP-decrypted with the user's private key. That secret is then used as an AES-GCM key, with
 * the SHA-256 of the space id's decimal text as the IV, to unwrap the space private key, which in
 * turn recovers the user key. The same master secret is re-encrypted under other users' public
 * keys as emergency keys, or under a requester's exchange key to answer a recovery request.
 * Certification requests arrive over the realtime channel and are stored through the DAO, while
 * throttle timestamps and onboarding values live in the preference provider.
 */
package com.jalroro.kakaowork.data.repository

import android.annotation.SuppressLint
import androidx.core.provider.toPrivateKey
import androidx.core.provider.toPublicKey
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.AESGCMKeyCrypto
import com.jalroro.kakaowork.data.security.Base64Encoder
import com.jalroro.kakaowork.data.security.Crypto
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyReq
import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyRequestResultDto
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeysUploadReq
import com.jalroro.kakaowork.data.source.remote.model.EncryptedSpaceMasterSecretReq
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UserSpaceSecretResp
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import com.jalroro.kakaowork.domain.error.RestV2Exception
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import io.teltevio.connectlive.jsonrpc.toPublicKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okio.ByteString.Companion.toByteString
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemReader
import timber.log.Timber
import java.io.StringReader
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Apart from the space private key cache, the repository keeps no state of its own; each method
 * asks the matching factory for a service built for the given account id rather than holding one.
 */
class E3V2RepositoryImpl constructor(
    internal val e3KeyProvider: E3KeyProvider,
    private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
    internal val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val certifyInfoDao: CertifyInfoDao,
    private val preferenceProvider: PreferenceProvider,
    private val rtConnector: RTConnector,
    private val e3V2ServiceFactory: ServiceFactory<E3V2Service>,
) : E3V2Repository {
    /**
     * Maps a space id to the decrypted space private key text. getSpaceKey fills it on a miss, so
     * later calls skip the network and both decryption steps. The key is the space id alone, not
     * the account id.
     */
    private val spacePrivateKeyCache: MutableMap<Long, String> = mutableMapOf()

    /**
     * Wraps emergency key material for the users returned by getAbsentUserId: the space master
     * secret is RSA-OAEP-encrypted under each user's PEM public key, and the results are uploaded
     * in one request. Any failure in the sequence is logged and swallowed, so callers cannot tell
     * whether the upload happened.
     */
    internal suspend fun uploadEmergencyKeys(id: AccountId) {
        runCatching {
            val e3V2Api = e3V2ServiceFactory.create(id)

            val absentUsers = e3V2Api.getAbsentUserId(100)
            // Returning from runCatching here skips the master secret lookup and the upload when
            // there is no user to serve.
            if (absentUsers.userIds.isEmpty()) return@runCatching

            // 공개키는 50명 단위로 나누어 조회한다
            val publicKeys = absentUsers.userIds
                .chunked(50)
                .map { userIds ->
                    rtUserServiceFactory.create(id).getPublicKeys(GetPublicKeyReq(userIds)).publicKeys.orEmpty()
                }
                .flatten()

            // Fetched once and reused for every user; at levels other than V2_LEVEL1 this step
            // needs the local user private key.
            val spaceMasterSecret = getSpaceMasterSecret(id)

            // Entries without a public key are dropped by mapNotNull, so the uploaded list can be
            // shorter than the fetched one, and an empty list is still uploaded.
            val userSpaceSecrets = publicKeys.mapNotNull { (userId, publicKey) ->
                publicKey?.let { pem ->
                    val userPublicKey = PemReader(StringReader(pem)).readPemObject().toPublicKey()
                    // A new BouncyCastleProvider instance supplies the OAEP padding for each user,
                    // and the ciphertext is passed through toEncodedString before upload.
                    val encrypted = Cipher.getInstance(
                        "RSA/ECB/OAEPPadding",
                        BouncyCastleProvider()
                    ).apply {
                        init(Cipher.ENCRYPT_MODE, userPublicKey)
                    }.doFinal(spaceMasterSecret)

                    UserSpaceSecretResp(encrypted.toEncodedString(), userId)
                }
            }

            e3V2Api.uploadUserSpaceSecret(EmergencyKeysUploadReq(userSpaceSecrets))
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Returns true only if both steps succeed: the user space secret must decrypt with the user's
     * RSA private key, and the resulting master secret must decrypt the cipher space key through
     * Base64Encoder and AESGCMKeyCrypto. A failure in the first step just yields false; a failure
     * in the second also deletes the user space secret on the server before yielding false.
     */
    internal suspend fun validateEmergencyKey(account: AccountEntity): Boolean =
        runCatching {
            val id = account.id
            val e3V2Api = e3V2ServiceFactory.create(id)
            val userKey = e3KeyProvider.getUserKey(id.value)

            val spaceMasterSecret = with(e3V2Api.getUserSpaceSecret().key) {
                Cipher.getInstance(
                    "RSA/ECB/OAEPPadding",
                    BouncyCastleProvider()
                ).apply {
                    init(Cipher.DECRYPT_MODE, userKey.privateKey)
                }.doFinal(toDecoded())
            }

            // The inner runCatching exists only to run the delete on failure; getOrThrow rethrows,
            // so the outer runCatching turns that failure into false.
            runCatching {
                // The IV is the SHA-256 of the space id's decimal text. For example, space 42
                // hashes the two bytes of "42" into a 32-byte IV; the other methods derive their
                // IV the same way from their space id.
                val iv = account.space.id.toString().toByteArray().toByteString().sha256().toByteArray()
                val encoder = Base64Encoder(AESGCMKeyCrypto(spaceMasterSecret, iv))
                encoder.decrypt(e3V2Api.getCipherSpaceKey().key)
            }.onFailure {
                // 복호화할 수 없는 emergency key는 삭제한다
                e3V2Api.deleteUserSpaceSecret()
            }.getOrThrow()

            true
        }.getOrDefault(false)

    override suspend fun checkE3Status(id: AccountId): E3Level =
        e3V2ServiceFactory.create(id).checkE3Status().status

    /**
     * Returns whatever pair is stored for the account under needShowSmsbOnBoarding; saveSmsbKey
     * writes it as the password followed by the time.
     */
    override fun checkNeedToShowSmsb(accountId: AccountId): Pair<String, Long> =
        preferenceProvider.needShowSmsbOnBoarding[accountId]

    override fun clearReqCertifyAt(accountId: AccountId) {
        preferenceProvider.requestCertifyAt.delete(accountId)
    }

    override fun clearSmsbKey(accountId: AccountId) {
        preferenceProvider.needShowSmsbOnBoarding.delete(accountId)
    }

    override fun getReqCertifyAt(accountId: AccountId): Long = preferenceProvider.requestCertifyAt[accountId]

    /**
     * Returns the space private key text for spaceId, from the cache when present. On a miss it
     * derives the master secret the same way as getSpaceMasterSecret, then AES-GCM-decrypts the
     * cipher space key with that secret as the key and the hashed space id as the IV, decodes the
     * bytes as UTF-8 and caches them. Any failure propagates and nothing is cached.
     */
    override suspend fun getSpaceKey(id: AccountId, spaceId: Long): String {
        val spacePrivateKey = spacePrivateKeyCache[spaceId]
            ?: run {
                val e3v2Service = e3V2ServiceFactory.create(id)

                // At V2_LEVEL1 the server hands out the master secret itself; at other levels only
                // an RSA-wrapped copy is fetched and unwrapped locally.
                val spaceMasterSecret = if (e3v2Service.checkE3Status().status == E3Level.V2_LEVEL1) {
                    e3v2Service.getSpaceMasterSecret().spaceMasterSecret.toDecoded()
                } else {
                    //v2-2
                    val userKey = e3KeyProvider.getUserKey(id.value)
                    with(e3v2Service.getUserSpaceSecret().key) {
                        Cipher.getInstance(
                            "RSA/ECB/OAEPPadding",
                            BouncyCastleProvider()
                        ).apply {
                            init(Cipher.DECRYPT_MODE, userKey.privateKey)
                        }.doFinal(toDecoded())
                    }
                }

                // GCM authenticates the data, so a wrong master secret or IV makes doFinal throw
                // rather than return garbage.
                with(e3v2Service.getCipherSpaceKey()) {
                    val iv = spaceId.toString().toByteArray().toByteString().sha256().toByteArray()

                    Cipher.getInstance("AES/GCM/NoPadding").apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            SecretKeySpec(spaceMasterSecret, "AES"),
                            IvParameterSpec(iv)
                        )
                    }.doFinal(this.key.toDecoded()).toString(Charsets.UTF_8)
                }.also {
                    spacePrivateKeyCache[spaceId] = it
                }
            }

        return spacePrivateKey
    }

    /**
     * Used by uploadEmergencyKeys. It queries the level on every call and neither reads nor fills
     * the cache.
     */
    suspend fun getSpaceMasterSecret(id: AccountId): ByteArray {
        val e3v2Service = e3V2ServiceFactory.create(id)

        return if (e3v2Service.checkE3Status().status == E3Level.V2_LEVEL1) {
            e3v2Service.getSpaceMasterSecret().spaceMasterSecret.toDecoded()
        } else {
            //v2-2
            val userKey = e3KeyProvider.getUserKey(id.value)
            with(e3v2Service.getUserSpaceSecret().key) {
                Cipher.getInstance(
                    "RSA/ECB/OAEPPadding",
                    BouncyCastleProvider()
                ).apply {
                    init(Cipher.DECRYPT_MODE, userKey.privateKey)
                }.doFinal(toDecoded())
            }
        }
    }

    override suspend fun getUserSpaceSecret(id: AccountId): String =
        e3V2ServiceFactory.create(id).getUserSpaceSecret().key

    /**
     * Null rows are dropped and identical consecutive entities are suppressed, so collectors see
     * only changes to an existing row.
     */
    override fun observeCertifyInfo(
        accountId: AccountId,
        type: CertifyType
    ): Flow<CertifyInfoEntity> =
        certifyInfoDao.observeCertifyInfo(
            accountId,
            type
        ).filterNotNull()
            .distinctUntilChanged()

    /**
     * Each certification request seen on any merged space channel becomes a WAIT_OTHER_CERTIFY row
     * for the local account, keeping the encrypted exchange key for later use. collect() returns
     * only when the stream ends, so this call suspends while listening.
     */
    override suspend fun observeCertifyRequestFromOther() {
        // RT Socket 연결 후에만 메시징 수신할 수 있으므로 연결 전까지 계속 retry한다.
        retry(Long.MAX_VALUE) {
            rtConnector
                .observeMergedSpaceChannel { observeRequestCertify() }
                .onEach { (_, request) ->
                    val localAccountId =
                        (preferenceProvider.localAccount.entry as? Account)?.accountId
                            ?: return@onEach

                    // Reached only when a local Account is stored; otherwise the request is
                    // dropped, not queued. lastActivatedAt is the wall-clock time of receipt.
                    updateCertifyInfo(
                        CertifyInfoEntity(
                            accountId = localAccountId,
                            requestId = request.requestId,
                            exchangeKeyEncoded = request.encryptedExchangeKey,
                            type = CertifyType.WAIT_OTHER_CERTIFY,
                            lastActivatedAt = System.currentTimeMillis(),
                        )
                    )
                }
                .collect()
        }
    }

    /**
     * Recovers the user key at V2_LEVEL1: the server-held master secret unwraps the space private
     * key, that key unwraps the cipher user key, and the result is stored as the user private key.
     * The master secret is first uploaded as the user's own emergency key if none exists, so an
     * exception from that upload leaves the user key unset.
     */
    override suspend fun recoveryUserKeyLevel1(myAccountId: AccountId, spaceId: Long) {
        val e3V2Api = e3V2ServiceFactory.create(myAccountId)

        val spaceMasterSecret = e3V2Api.getSpaceMasterSecret().spaceMasterSecret

        val cipherKeyResp = e3V2Api.getCipherSpaceKey()

        val spacePrivateKey = with(cipherKeyResp) {
            val iv = spaceId
                .toString().toByteArray()
                .toByteString()
                .sha256()
                .toByteArray()

            Cipher.getInstance("AES/GCM/NoPadding")
                .apply {
                    init(
                        Cipher.DECRYPT_MODE,
                        SecretKeySpec(spaceMasterSecret.toDecoded(), "AES"),
                        IvParameterSpec(iv)
                    )
                }
                .doFinal(this.key.toDecoded())
        }

        // The cipher user key text must have at least two lines. Line one is decrypted with the
        // space private key; that output, with an IV derived from the account id by Crypto.toIV,
        // forms a second key, which decrypts line two. Fewer lines throw an index exception, and
        // an unparsable private key throws on !!.
        val splitKey = with(spacePrivateKey.toString(Charsets.UTF_8).toPrivateKey()!!) {
            e3V2Api
                .getCipherUserKey().cipherUserKey
                .split("\n")
                .let {
                    Crypto.key(
                        Crypto.key(this).decrypt(it[0].toDecoded()),
                        Crypto.toIV(myAccountId.value)
                    ) to it[1]
                }
        }

        val ciphedData = with(splitKey) {
            // The cast throws if the decrypt result is not a ByteArray.
            first.decrypt(second.toDecoded()) as ByteArray
        }

        val userKey = ciphedData.toString(Charsets.UTF_8)

        uploadUserSpaceSecretByItSelf(
            myAccountId = myAccountId,
            key = spaceMasterSecret.toDecoded(),
        )

        e3KeyProvider.setUserPrivateKey(
            myAccountId.value,
            userKey,
        )
    }

    /**
     * Same chain as recoveryUserKeyLevel1, except the master secret comes from a recovery answer:
     * encryptedSpaceMasterSecret is AES-GCM-decrypted with exchangeKey as the key and the hashed
     * spaceId as the IV. That step and the space private key step therefore use the same IV.
     */
    override suspend fun recoveryUserKeyLevel2(
        userId: AccountId,
        spaceId: Long,
        encryptedSpaceMasterSecret: EncryptedKey,
        exchangeKey: ByteArray
    ) {
        val e3V2Api = e3V2ServiceFactory.create(userId)

        val spaceMasterSecret = with(spaceId.toString().toByteArray()) {
            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(exchangeKey, "AES"),
                    IvParameterSpec(
                        this@with.toByteString().sha256().toByteArray()
                    )
                )
            }.doFinal(encryptedSpaceMasterSecret.toDecoded())
        }

        val cipherKeyResp = e3V2Api.getCipherSpaceKey()

        val spacePrivateKey = with(cipherKeyResp) {
            val iv = spaceId
                .toString()
                .toByteArray()
                .toByteString()
                .sha256()
                .toByteArray()

            Cipher.getInstance("AES/GCM/NoPadding")
                .apply {
                    init(
                        Cipher.DECRYPT_MODE, SecretKeySpec(spaceMasterSecret, "AES"), IvParameterSpec(
                            iv
                        )
                    )
                }
                .doFinal(this.key.toDecoded())
        }

        val splitKey = with(spacePrivateKey.toString(Charsets.UTF_8).toPrivateKey()!!) {
            e3V2Api
                .getCipherUserKey().cipherUserKey
                .split("\n")
                .let {
                    Crypto.key(
                        Crypto.key(this).decrypt(it[0].toDecoded()),
                        Crypto.toIV(userId.value)
                    ) to it[1]
                }
        }

        val ciphedData = with(splitKey) {
            first.decrypt(second.toDecoded()) as ByteArray
        }

        val userKey = ciphedData.toString(Charsets.UTF_8)

        // Runs before the user key is stored, so an exception here leaves the user key unset, as
        // at level 1.
        uploadUserSpaceSecretByItSelf(
            myAccountId = userId,
            key = spaceMasterSecret,
        )

        e3KeyProvider.setUserPrivateKey(
            userId.value,
            userKey,
        )
    }

    override suspend fun reqAutoCertifyResult(
        myAccountId: AccountId,
        spaceId: Long
    ): AutoCertifyRequestResultDto {
        return e3V2ServiceFactory.create(myAccountId).getAutoCertifyResult(spaceId)
    }

    /**
     * Encrypts spaceMasterSecret with RSA-OAEP under the first public key returned for toSpaceId,
     * files it as an auto recovery request, and returns the server's request id for use with
     * waitCertifyResponseFromOtherUser. An empty key list makes first() throw.
     */
    override suspend fun requestAutoRecovery(
        myAccountId: AccountId,
        toSpaceId: Long,
        spaceMasterSecret: ByteArray
    ): Long {
        val requestData = rtSpaceServiceFactory.create(myAccountId).getPublicKeys(SpacePublicKeyReq(listOf(toSpaceId)))

        val encodedKey = with(requestData.publicKeys.first().publicKey.toPublicKey()) {
            Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                .apply {
                    this.init(Cipher.ENCRYPT_MODE, this@with)
                }.doFinal(spaceMasterSecret)
        }

        return e3V2ServiceFactory.create(myAccountId).requestAutoRecovery(
            AutoCertifyReq(
                encodedKey.toEncodedString()
            )
        ).requestId
    }

    /**
     * Answers another user's recovery request. It unwraps this account's master secret with its
     * RSA user key and uses it to decrypt the fromSpaceId private key. That private key decrypts
     * certifyKey into an exchange key, and the master secret is then encrypted under the exchange
     * key and submitted on the user channel, tagged with toSpaceId. Errors are only logged.
     */
    override suspend fun restoreOtherUser(
        fromSpaceId: Long,
        toSpaceId: Long,
        myAccountId: AccountId,
        certifyKey: String
    ) {
        runCatching {
            val myE3V2Api = e3V2ServiceFactory.create(myAccountId)

            // Holds the user space secret text, which is RSA-unwrapped just below into the AES key
            // named groupPrivateKey.
            val groupId = myE3V2Api.getUserSpaceSecret().key
            val myUserKey = e3KeyProvider.getUserKey(myAccountId.value)

            val groupPrivateKey = Cipher.getInstance(
                "RSA/ECB/OAEPPadding",
                BouncyCastleProvider()
            ).apply {
                init(Cipher.DECRYPT_MODE, myUserKey.privateKey)
            }.doFinal(groupId.toDecoded())

            val cipherSpaceKey = myE3V2Api.getCipherSpaceKey().key

            val fromSpacePrivateKey =
                Cipher.getInstance("AES/GCM/NoPadding").apply {
                    val iv = Crypto.toSha256IV(fromSpaceId)

                    init(
                        Cipher.DECRYPT_MODE,
                        SecretKeySpec(groupPrivateKey, "AES"),
                        IvParameterSpec(iv)
                    )
                }.doFinal(cipherSpaceKey.toDecoded())


            val spacePrivKey = with(fromSpacePrivateKey.toString(Charsets.UTF_8).toPrivateKey()!!) {
                Crypto.key(this).decrypt(certifyKey.toDecoded())
            }

            // The exchange key becomes the AES key and the IV is again the hashed fromSpaceId, so
            // a receiver can decrypt only with the same exchange key and an IV derived from the
            // same space id.
            val finalSpaceMasterSecret = Cipher.getInstance("AES/GCM/NoPadding").apply {
                val iv = Crypto.toSha256IV(fromSpaceId)

                init(
                    Cipher.ENCRYPT_MODE, SecretKeySpec(spacePrivKey, "AES"), IvParameterSpec(iv)
                )
            }.doFinal(groupPrivateKey)

            // The id sent is read from the stored local account, not from myAccountId. The cast
            // throws when the entry is not an Account, and the surrounding runCatching logs that.
            val myAccount = (preferenceProvider.localAccount.entry as Account).accountId
            rtConnector.userChannel(myAccountId).submitEncryptedSpaceMasterSecret(
                EncryptedSpaceMasterSecretReq(
                    myAccount.value,
                    finalSpaceMasterSecret.toEncodedString(),
                    toSpaceId,
                )
            )
        }.onFailure {
            Timber.e("e3v2 failed to restoreOtherUser : $it")
        }
    }

    override fun saveReqCertifyAt(accountId: AccountId, time: Long) {
        preferenceProvider.requestCertifyAt[accountId] = time
    }

    override fun saveSmsbKey(time: Long, accountId: AccountId, smsbPassword: String) {
        preferenceProvider.needShowSmsbOnBoarding[accountId] = (smsbPassword to time)
    }

    override suspend fun updateCertifyInfo(certifyInfoEntity: CertifyInfoEntity) {
        certifyInfoDao.insert(certifyInfoEntity)
    }

    /**
     * Runs at most once an hour per account: 1000*60*60 is 3,600,000 ms, so a call 30 minutes
     * after the last recorded upload returns at once, while one 61 minutes after proceeds. The
     * emergency key upload and the handling of suspended certify requests run side by side, and
     * the timestamp is written only after both jobs finish.
     */
    @SuppressLint("SuspiciousIndentation")
    override suspend fun uploadEmergencyKeyV2(account: AccountEntity, e2eLevel: E3Level) {
        val lastUpload = preferenceProvider.lastUploadEmergencyAt[account.id]
        if ((System.currentTimeMillis() - lastUpload) < (1000 * 60 * 60)) {
            return
        }

        val e3V2Api = e3V2ServiceFactory.create(account.id)

        //발급 요청 동시 처리
        supervisorScope {
            val uploadEmergencyJob = launch {
                // V2_LEVEL1 uploads without calling validateEmergencyKey; other levels upload only
                // when the existing emergency key still validates.
                if (e2eLevel == E3Level.V2_LEVEL1 || validateEmergencyKey(account)) {
                    uploadEmergencyKeys(account.id)
                }
            }
            // Suspended requests are answered one after another through restoreOtherUser, which
            // logs its own failures, so one bad request does not stop the rest.
            val certifySuspendedRequestsJob = launch {
                e3V2Api.getSuspendedCertifyRequests().requestList.forEach { request ->
                    restoreOtherUser(account.space.id, request.spaceId, account.id, request.encryptedExchangeKey)
                }
            }
            // Both joins complete before the timestamp below is written, and supervisorScope keeps
            // a failure in one child from cancelling the other.
            uploadEmergencyJob.join()
            certifySuspendedRequestsJob.join()
        }

        //기존 업로드 시간 업데이트
        preferenceProvider.lastUploadEmergencyAt[account.id] = System.currentTimeMillis()
    }

    // emergency key가 없으면 자신의 공개키로 암호화해 업로드한다
    suspend fun uploadUserSpaceSecretByItSelf(myAccountId: AccountId, key: ByteArray) {
        // getUserSpaceSecret serves as an existence check. Only a RestV2Exception with code
        // not_found_emergency_key triggers the upload; any other failure, or a success, does
        // nothing. The upload path runs outside runCatching, so its errors reach the caller.
        runCatching {
            getUserSpaceSecret(id = myAccountId)
        }.onFailure {
            if (it is RestV2Exception && it.code == "not_found_emergency_key") {
                rtUserServiceFactory.create(myAccountId).let {
                    // Takes the first key returned for this account: an empty result makes first()
                    // throw, and a null key skips the upload.
                    val uploadUserKey =
                        it.getPublicKeys(GetPublicKeyReq(listOf(myAccountId.value))).publicKeys.orEmpty()
                            .first().publicKey
                            ?.let { publicKey ->
                                UserSpaceSecretResp(
                                    with(publicKey.toPublicKey()) {
                                        Cipher.getInstance(
                                            "RSA/ECB/OAEPPadding",
                                            BouncyCastleProvider()
                                        ).apply {
                                            init(Cipher.ENCRYPT_MODE, this@with)
                                        }.doFinal(key)
                                    }.toEncodedString(),
                                    myAccountId.value,
                                )
                            }

                    uploadUserKey?.let {
                        e3V2ServiceFactory.create(myAccountId).uploadUserSpaceSecret(EmergencyKeysUploadReq(listOf(it)))
                    }
                }
            }
        }
    }

    // Polls the request every 10 seconds; a non-positive id never emits.
    private fun checkCertifyResultPeriodic(requestId: Long, accountId: AccountId): Flow<E3V2CertifyResponse> = flow {
        // The loop ends only when the collector stops or a call throws, and a throw also
        // terminates the merged flow in waitCertifyResponseFromOtherUser. With requestId 0 the
        // flow just delays forever.
        while (true) {
            if (requestId > 0) {
                val resp = reqAutoCertifyResult(accountId, requestId)
                emit(E3V2CertifyResponse(resp.status, resp.encryptedSpaceMasterSecret))
            }
            delay(10000L)
        }
    }

    // The realtime answer and the polled result race; collection ends after the first response
    // that is no longer CREATED.
    override fun waitCertifyResponseFromOtherUser(accountId: AccountId, recoveryId: Long): Flow<E3V2CertifyResponse> =
        merge(
            CertifyResponseMappedFlow(
                RequestIdFilteredFlow(rtUserServiceFactory.create(accountId).observeResponseEmergencyRecovery(), recoveryId)
            ),
            checkCertifyResultPeriodic(recoveryId, accountId)
        ).transformWhile { response -> CertifyResponseEmitAction()(this, response) }
}
