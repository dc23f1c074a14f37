/*
 * Recovers, backs up and approves the keys that protect a space for an admin account, moving them
 * between the local E3KeyProvider and remote services that are created per account through the
 * factories. Every password-based backup (SPKB and SMSB) goes through passwordCrypto, so the same
 * space id and password always rebuild the same key and iv for both encryption and decryption.
 * Each recovered space private key is stored through saveSpaceKey. approveDeviceRecovery and
 * recoveryAdminUserKey need that space key already on the device, and the recoverySpaceKey
 * variants and reqActivateSpaceV2 are where it gets stored. Counts, paging and simple requests go
 * straight to the services.
 */
package com.jalroro.kakaowork.data.repository

import androidx.core.provider.toPrivateKey
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.AES
import com.jalroro.kakaowork.data.security.AESGCMKeyCrypto
import com.jalroro.kakaowork.data.security.Crypto
import com.jalroro.kakaowork.data.security.PrivateKeyCrypto
import com.jalroro.kakaowork.data.security.RSA
import com.jalroro.kakaowork.data.source.remote.DeviceRecoveryPagingSource
import com.jalroro.kakaowork.data.source.remote.model.ActivateEmergencyV2Req
import com.jalroro.kakaowork.data.source.remote.model.CheckEmergencyKeyDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestCountResp
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestReq
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.RecoveryExchangeKeyDto
import com.jalroro.kakaowork.data.source.remote.model.ReplaceSpaceRecoveryKeyReq
import com.jalroro.kakaowork.data.source.remote.model.ReqUploadSmsb
import com.jalroro.kakaowork.data.source.remote.model.RequestRecoveryByEmergency
import com.jalroro.kakaowork.data.source.remote.model.RequestRecoveryReq
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.UploadSpaceMasterSecretReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.data.source.remote.service.AdminService
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import com.jalroro.kakaowork.domain.error.KeyException
import com.jalroro.kakaowork.domain.model.e3.genSecret
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.AdminRepository
import io.teltevio.connectlive.jsonrpc.toPublicKey
import java.io.StringReader
import java.io.StringWriter
import java.security.PrivateKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import okio.ByteString
import org.spongycastle.util.io.pem.PemObject
import org.spongycastle.util.io.pem.PemReader
import org.spongycastle.util.io.pem.PemWriter

/**
 * The admin side of the space keys: device recovery approvals, emergency-key recovery, and the
 * password backups of the space private key (SPKB) and of the space master secret (SMSB).
 */
class AdminRepositoryImpl(
    private val adminServiceFactory: ServiceFactory<AdminService>,
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val e3V2ServiceFactory: ServiceFactory<E3V2Service>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val rtSpaceServiceFactory: ServiceFactory<RTSpaceService>,
    private val e3KeyProvider: E3KeyProvider,
) : AdminRepository {

    // The key a backup password gives, as ActivateEmergencyV2UseCase derives it for the SMSB:
    // PBKDF2 salted by the space id, AES-GCM with an iv from the password and the salt.
    private fun passwordCrypto(spaceId: Long, password: String): AESGCMKeyCrypto {
        // The salt is the SHA-256 of the text "space_id:<id>", cut to its first 16 bytes, so it
        // depends only on the space id. For example, space 42 always hashes "space_id:42", and
        // every export and import for one space uses the same salt.
        val salt = ByteString.of(*"space_id:$spaceId".toByteArray()).sha256().toByteArray().copyOfRange(0, 16)
        // The iv is the full 32-byte SHA-256 of the password followed by the encoded salt. Because
        // it is rebuilt from the password and the space id, decryption needs nothing stored beside
        // the ciphertext.
        val iv = ByteString.of(*(password + salt.toEncodedString()).toByteArray()).sha256().toByteArray()
        // PBKDF2 runs with 10000 iterations and a 256-bit output, which gives a 32-byte key. The
        // same password and space id always give the same key.
        val secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256))
        // The returned crypto exposes its iv, and uploadSmsb sends that iv along with the
        // ciphertext.
        return AESGCMKeyCrypto(secretKey.encoded, iv)
    }

    /**
     * Every recovery path stores its space key through here, so a space's key is always filed
     * under the alias that e3KeyProvider derives from the space id.
     */
    private fun saveSpaceKey(spaceId: Long, pem: String) {
        val alias = e3KeyProvider.spaceKeyAlias(spaceId)
        e3KeyProvider.setPrivateKey(spaceId, pem, alias, alias)
    }

    /**
     * Fetches the chosen users' public keys, RSA-encrypts the same exchange key once for each
     * user, and sends the list with the admin and device names. It returns the request id the
     * server answers with. A user whose public key is null is skipped by mapNotNull, and a null
     * map becomes an empty list, so the request can go out with no keys at all. requestId is
     * passed through as given.
     */
    override suspend fun reqRecoveryDeviceByEmergency(
        accountId: AccountId,
        requestId: Long?,
        userIds: List<Long>,
        exchangeKey: ByteArray,
        adminName: String,
        deviceName: String
    ): Long {
        // One RT user service serves both the key lookup and the request.
        val rtUserService = rtUserServiceFactory.create(accountId)
        // Each picked user gets the exchange key encrypted with their own public key.
        val exchangeKeys = rtUserService.getPublicKeys(GetPublicKeyReq(userIds)).publicKeys.orEmpty()
            .mapNotNull { (userId, pem) ->
                pem?.let {
                    // The PEM text is read into a PemObject and then turned into a public key. A
                    // PEM that cannot be read ends the whole call before anything is sent.
                    val publicKey = PemReader(StringReader(it)).readPemObject().toPublicKey()
                    // Each entry pairs the user id with that user's own encoded ciphertext of the
                    // exchange key.
                    RecoveryExchangeKeyDto(userId, RSA(publicKey).encrypt(exchangeKey).toEncodedString())
                }
            }
        return rtUserService.requestRecoveryByEmergencyKey(
            RequestRecoveryByEmergency(requestId, exchangeKeys, adminName, deviceName)
        ).requestId
    }

    /**
     * Passes straight through to the admin service; no local state is touched.
     */
    override suspend fun getDeviceRecoveryRequestCount(account: AccountId): DeviceRecoveryRequestCountResp =
        adminServiceFactory.create(account).getDeviceRecoveryRequestCount()

    /**
     * Paging calls the lambda each time it needs a new PagingSource (for example after
     * invalidation), so each source gets a freshly created AdminService that is filtered by the
     * same approval status.
     */
    override fun getDeviceRecoveryRequest(
        account: AccountId,
        approvalStatus: ApprovalStatus,
        pagingConfig: PagingConfig
    ): Pager<String, DeviceRecoveryRequestDto> =
        Pager(pagingConfig) { DeviceRecoveryPagingSource(adminServiceFactory.create(account), approvalStatus) }

    /**
     * Only unwraps the emergencyRecoveryRequest field of the response.
     */
    override suspend fun getEmergencyKeyRecoveryRequestForAdmin(
        account: AccountId,
        id: Long
    ): EmergencyKeyRecoveryRequestDto =
        adminServiceFactory.create(account).getEmergencyRecoveryRequestForAdmin(id).emergencyRecoveryRequest

    // The space key from the SPKB the server keeps, opened with the recovery key.
    override suspend fun recoverySpaceKey(account: AccountId, spaceId: Long, recoveryKey: String) {
        // getSpkb takes no space id; spaceId only drives the key derivation below.
        val spkb = adminServiceFactory.create(account).getSpkb().spkb
        // Reverses uploadSpkb. The backup is decoded, decrypted with the key derived from the
        // recovery key and the space id, and read as UTF-8 PEM. Because decryption runs before
        // saveSpaceKey, a failing decrypt stores nothing.
        saveSpaceKey(spaceId, String(passwordCrypto(spaceId, recoveryKey).decrypt(spkb.toDecoded()), Charsets.UTF_8))
    }

    // The space key from this admin's own emergency key, opened with the user key.
    override suspend fun recoverySpaceKey(account: AccountId, spaceId: Long) {
        // This overload fetches the emergency key of the calling account itself; the other
        // overload asks for the approver's.
        val emergencyKey = adminServiceFactory.create(account).getUserEmergencyKey().emergencyKey
        // The emergency key is opened with this account's own user key from e3KeyProvider, and the
        // resulting PEM is stored as the space key.
        saveSpaceKey(spaceId, PrivateKeyCrypto(account.value, e3KeyProvider.getUserKey(account.value)).decrypt(emergencyKey))
    }

    override suspend fun approveDeviceRecovery(account: AccountId, requestId: Long) {
        // The request's space id chooses which locally stored space key approves it.
        // approveDeviceRecoveryV2 then fetches the same request again to read its ciphertexts.
        val spaceId = adminServiceFactory.create(account).getRecoveryRequest(requestId).spaceId
        approveDeviceRecoveryV2(account, e3KeyProvider.getSpaceKey(spaceId).privateKey, requestId)
    }

    override suspend fun rejectDeviceRecovery(account: AccountId, requestId: Long) {
        // Only the request id is sent; no local key state changes here or in
        // cancelRecoveryRequest.
        adminServiceFactory.create(account).rejectRecoveryRequest(requestId)
    }

    override suspend fun cancelRecoveryRequest(account: AccountId, requestId: Long) {
        adminServiceFactory.create(account).cancelRecoveryRequest(requestId)
    }

    // The approver sent its user key encrypted with the exchange key; that key opens the
    // approver's emergency key, which holds the space key.
    override suspend fun recoverySpaceKey(
        account: AccountId,
        spaceId: Long,
        recoveryRequest: EmergencyKeyRecoveryRequestDto,
        exchangeKey: String
    ) {
        // Both fields are checked before any decryption or network call. A missing one throws
        // KeyException, and nothing is stored.
        val approverId = recoveryRequest.actionUserId ?: throw KeyException("Key is null ActionUserId")
        val recoveredCipherUserKey = recoveryRequest.recoveredCipherUserKey
            ?: throw KeyException("Key is null RecoveredCipherUserKey")
        // The decoded exchange key is the AES key, and the iv comes from the approver's id. The
        // plaintext is the approver's user private key in PEM form, which is then parsed into a
        // PrivateKey.
        val approverKey = String(
            Crypto.key(exchangeKey.toDecoded(), Crypto.toIV(approverId)).decrypt(recoveredCipherUserKey.toDecoded()),
            Charsets.UTF_8
        ).toPrivateKey()
        // The emergency key is fetched for the approver's id, not the caller's, because only the
        // approver's key can open it.
        val emergencyKey = adminServiceFactory.create(account).getUserEmergencyKey(approverId).emergencyKey
        saveSpaceKey(spaceId, PrivateKeyCrypto(approverId, null, approverKey).decrypt(emergencyKey))
    }

    /**
     * Works locally with no network call. It returns null both when getSpaceKey throws and when it
     * returns null.
     */
    override fun spkbExport(spaceId: Long, password: String): String? {
        val spaceKey = runCatching { e3KeyProvider.getSpaceKey(spaceId) }.getOrNull() ?: return null
        // The space private key's PEM text is encrypted as UTF-8 bytes under the password-derived
        // key.
        val spkb = passwordCrypto(spaceId, password).encrypt(spaceKey.privateKeyPemObjString().toByteArray(Charsets.UTF_8))
        // The raw ciphertext is wrapped in a PEM block typed "ENCRYPTED PRIVATE KEY". use closes
        // the PemWriter, which flushes it into the StringWriter before toString, and trim removes
        // the trailing line break.
        return StringWriter().apply {
            PemWriter(this).use { it.writeObject(PemObject("ENCRYPTED PRIVATE KEY", spkb)) }
        }.toString().trim()
    }

    override suspend fun uploadSpaceMasterSecret(accountId: AccountId, spaceMasterSecret: String) {
        e3V2ServiceFactory.create(accountId).uploadSpaceMasterSecret(UploadSpaceMasterSecretReq(spaceMasterSecret))
    }

    /**
     * Unlike spkbExport, an error from getSpaceKey propagates to the caller here.
     */
    override suspend fun uploadSpkb(accountId: AccountId, spaceDto: SpaceDto, password: String) {
        val spacePem = e3KeyProvider.getSpaceKey(spaceDto.id).privateKeyPemObjString()
        val spkb = passwordCrypto(spaceDto.id, password).encrypt(spacePem.toByteArray(Charsets.UTF_8))
        // The same ciphertext as spkbExport, but sent encoded through the account service instead
        // of PEM-wrapped.
        accountServiceFactory.create(accountId).uploadSpkb(ReplaceSpaceRecoveryKeyReq(spkb.toEncodedString()))
    }

    // The user key comes from the request's cipher user key (opened with the space key) and goes
    // back encrypted with the exchange key the requesting device sent under the space key.
    override suspend fun approveDeviceRecoveryV2(accountId: AccountId, oaepPrivateKey: PrivateKey, requestId: Long) {
        // A single admin service both reads the request and approves it.
        val adminService = adminServiceFactory.create(accountId)
        val request = adminService.getRecoveryRequest(requestId)
        // The stored cipher user key of the requesting user is opened with the space private key,
        // giving that user's key as PEM.
        val userKeyPem = PrivateKeyCrypto(request.userId, null, oaepPrivateKey).decrypt(request.cipherUserKey)
        // The exchange key is the secret the requesting device encrypted with the space public
        // key, as recoveryAdminUserKey does. RSA with the space private key recovers its raw
        // bytes.
        val secret = RSA(oaepPrivateKey).decrypt(request.exchangeKey.toDecoded())
        // The iv comes from request.userId, so the requester can rebuild it from its own user id
        // together with the secret it generated.
        val recovered = AES(secret, Crypto.toIV(request.userId)).encrypt(userKeyPem.toByteArray(Charsets.UTF_8))
        adminService.approveRecoveryRequest(requestId, DeviceRecoveryRequestReq(recovered.toEncodedString()))
    }

    // A new space's keys come back from activation: the space key under the master secret, the
    // user key under the space key. Both are kept until the emergency setup uploads them.
    override suspend fun reqActivateSpaceV2(account: AccountId, spaceId: Long) {
        // One activation response carries the master secret, the cipher space key and the cipher
        // user key.
        val resp = rtSpaceServiceFactory.create(account).activateSpaceV2()
        // The cipher space key is opened with the master secret and an iv from
        // Crypto.toSha256IV(spaceId). recoveryWithSmsb uses the same derivation to open it later.
        val spacePem = String(
            AESGCMKeyCrypto(resp.spaceMasterSecret.toDecoded(), Crypto.toSha256IV(spaceId)).decrypt(resp.cipherSpacekey.toDecoded()),
            Charsets.UTF_8
        )
        // The space key is stored before the user key is decrypted, so a failure on the next step
        // leaves the space key saved but no user key.
        saveSpaceKey(spaceId, spacePem)
        // The user key is opened with the space key that was just recovered, keyed to this
        // account's id.
        e3KeyProvider.setUserPrivateKey(
            account.value,
            PrivateKeyCrypto(account.value, null, spacePem.toPrivateKey()).decrypt(resp.cipherUserKey)
        )
    }

    /**
     * userIds is sent as the single string given; the method does no splitting or checking.
     */
    override suspend fun checkEmergencyKeys(account: AccountId, userIds: String): List<CheckEmergencyKeyDto> =
        adminServiceFactory.create(account).checkEmergencyKeys(userIds).checkEmergencyKeys

    // With the space key on this device, the admin asks for its own device recovery, approves it
    // and keeps the user key the approval carries.
    override suspend fun recoveryAdminUserKey(accountId: AccountId, spaceId: Long, deviceName: String) {
        // The space key must already be on this device; this method does not fetch it.
        val spaceKey = e3KeyProvider.getSpaceKey(spaceId)
        // The fresh secret exists only in this call. It is encrypted into the request and later
        // decrypts the approval's result.
        val secret = genSecret()
        // The request is built exactly as a recovering device would build it: the secret is
        // RSA-encrypted with the space public key.
        val requestId = rtUserServiceFactory.create(accountId).requestRecovery(
            RequestRecoveryReq(RSA(spaceKey.publicKey).encrypt(secret).toEncodedString(), deviceName)
        ).requestId
        // Approving with the space private key RSA-decrypts the secret and stores the user key on
        // the server under it.
        approveDeviceRecoveryV2(accountId, spaceKey.privateKey, requestId)
        // The request is fetched again to read the recoveredCipherUserKey that the approval just
        // wrote. If it is null, KeyException is thrown and no user key is stored.
        val recovered = adminServiceFactory.create(accountId).getRecoveryRequest(requestId).recoveredCipherUserKey
            ?: throw KeyException("Key is null RecoveredCipherUserKey")
        e3KeyProvider.setUserPrivateKey(
            accountId.value,
            String(AES(secret, Crypto.toIV(accountId.value)).decrypt(recovered.toDecoded()), Charsets.UTF_8)
        )
    }

    // A wrong recovery key fails the GCM tag check with a GeneralSecurityException.
    override suspend fun recoveryWithSmsb(account: AccountId, spaceId: Long, recoveryKey: String) {
        // One E3V2 service makes all three reads: the SMSB, the cipher space key and the cipher
        // user key.
        val e3V2Service = e3V2ServiceFactory.create(account)
        // The SMSB decrypts to the raw master secret bytes under the key derived from the recovery
        // key and the space id.
        val spaceMasterSecret = passwordCrypto(spaceId, recoveryKey).decrypt(e3V2Service.getSmsb().smsb.toDecoded())
        // The master secret opens the cipher space key with the same Crypto.toSha256IV iv that
        // reqActivateSpaceV2 uses.
        val spacePem = String(
            AESGCMKeyCrypto(spaceMasterSecret, Crypto.toSha256IV(spaceId)).decrypt(e3V2Service.getCipherSpaceKey().key.toDecoded()),
            Charsets.UTF_8
        )
        // Only the user key is stored. The space key PEM is used to open it, but it is not passed
        // to saveSpaceKey here.
        e3KeyProvider.setUserPrivateKey(
            account.value,
            PrivateKeyCrypto(account.value, null, spacePem.toPrivateKey()).decrypt(e3V2Service.getCipherUserKey().cipherUserKey)
        )
    }

    /**
     * Returns true only when the server returns a non-empty smsb string.
     */
    override suspend fun hasSmsb(account: AccountId): Boolean =
        e3V2ServiceFactory.create(account).getSmsb().smsb.isNotEmpty()

    override suspend fun uploadAndActivateEmergencyV2(
        account: AccountId,
        cipherSpaceKey: String,
        userSpaceSecret: String,
        spaceMasterSecret: String,
        smsb: String,
        smsbKey: String
    ) {
        // All five values go to the server unchanged; no local key state is touched.
        e3V2ServiceFactory.create(account)
            .uploadAndActivateEmergencyV2(ActivateEmergencyV2Req(cipherSpaceKey, userSpaceSecret, spaceMasterSecret, smsb, smsbKey))
    }

    override suspend fun deleteSpaceMasterSecret(account: AccountId) {
        // Passes straight through to the service; local keys are not touched.
        e3V2ServiceFactory.create(account).deleteSpaceMasterSecret()
    }

    // The master secret (opened from this admin's user space secret) under the new recovery key,
    // which stays on this device: the server gets the backup without its key.
    override suspend fun uploadSmsb(accountId: AccountId, spaceEntity: SpaceDto, recoveryKey: String) {
        // The user space secret is the master secret encrypted for this account's user key.
        val userSpaceSecret = e3V2ServiceFactory.create(accountId).getUserSpaceSecret().key
        // RSA with this account's user private key recovers the raw master secret bytes.
        val spaceMasterSecret = RSA(e3KeyProvider.getUserKey(accountId.value).privateKey).decrypt(userSpaceSecret.toDecoded())
        // The crypto is built once, so the ciphertext and the iv that are sent come from the same
        // derivation.
        val crypto = passwordCrypto(spaceEntity.id, recoveryKey)
        // The encrypted master secret and the crypto's iv are both sent encoded.
        rtSpaceServiceFactory.create(accountId).uploadSmsb(
            ReqUploadSmsb(crypto.encrypt(spaceMasterSecret).toEncodedString(), "", crypto.iv.toEncodedString())
        )
    }

    // This version's server takes the device key at register_device during sign-in, so no key is
    // left waiting here.
    override suspend fun pushPublicKey() = Unit
}
