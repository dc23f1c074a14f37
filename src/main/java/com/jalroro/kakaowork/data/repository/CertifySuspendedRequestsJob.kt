/*
 * Answers other devices' pending certify requests by sending each one the space master secret,
 * re-encrypted for that device. The master secret comes straight from the server at level
 * V2_LEVEL1. At other levels it is RSA-decrypted from the user's space secret with the locally
 * held user key. That secret AES-GCM-decrypts the space private key, which then RSA-decrypts each
 * request's exchange key. Each exchange key encrypts the master secret, and the result is
 * submitted with the request id.
 */
package com.jalroro.kakaowork.data.repository

import androidx.core.provider.toPrivateKey

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.EncryptedSpaceMasterSecretReq
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okio.ByteString

import org.spongycastle.jce.provider.BouncyCastleProvider

import timber.log.Timber

class CertifySuspendedRequestsJob(
    private val account: AccountEntity,
    private val e3V2Service: E3V2Service,
    private val repository: E3V2RepositoryImpl,
) {
    suspend operator fun invoke() {
        // Any exception from a service call or cipher is logged through Timber and swallowed, so a
        // failure on one request skips all later ones.
        runCatching {
            val spaceId = account.space.id
            val suspendedReqs = e3V2Service.getSuspendedCertifyRequests()
            // Because runCatching is inline, this return leaves invoke itself, so no status or key
            // endpoints are called when nothing is pending.
            if (suspendedReqs.requestList.isEmpty()) return
            val status = e3V2Service.checkE3Status().status
            val spaceMasterSecret = if (status == E3Level.V2_LEVEL1) {
                val ems = e3V2Service.getSpaceMasterSecret().spaceMasterSecret
                ems.toDecoded()
            } else {
                // At levels other than V2_LEVEL1 the user's own RSA private key unwraps the
                // server-held space secret to give the master secret.
                val spaceKey = repository.e3KeyProvider.getUserKey(account.id.value)
                val encryptedSpaceKey = e3V2Service.getUserSpaceSecret().key
                val encryptedSpaceKeyBytes = encryptedSpaceKey.toDecoded()
                val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                rsaCipher.init(Cipher.DECRYPT_MODE, spaceKey.privateKey)
                rsaCipher.doFinal(encryptedSpaceKeyBytes)
            }
            val encryptedSpacePrivateKey = e3V2Service.getCipherSpaceKey().key
            // The IV is the SHA-256 digest of the space id
            val aesKey = ByteString.of(*spaceId.toString().toByteArray(Charsets.UTF_8)).sha256().toByteArray()
            val encryptedSpacePrivateKeyBytes = encryptedSpacePrivateKey.toDecoded()
            val aesDecryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
            aesDecryptCipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(spaceMasterSecret, "AES"),
                IvParameterSpec(aesKey),
            )
            // The decrypted bytes are text, which toPrivateKey parses into the key used for every
            // request below.
            val spacePrivateKey = String(aesDecryptCipher.doFinal(encryptedSpacePrivateKeyBytes), Charsets.UTF_8)
                .toPrivateKey()
            suspendedReqs.requestList.forEach { reg ->
                val encryptedExchangeKey = reg.encryptedExchangeKey.toDecoded()
                val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
                rsaCipher.init(Cipher.DECRYPT_MODE, spacePrivateKey)
                val deviceSpaceMasterSecret = rsaCipher.doFinal(encryptedExchangeKey)
                // Each device's encryption uses the same IV, the space id digest, as the
                // decryption above.
                val deviceMasterKey = ByteString.of(*spaceId.toString().toByteArray(Charsets.UTF_8)).sha256().toByteArray()
                val aesEncryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
                aesEncryptCipher.init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(deviceSpaceMasterSecret, "AES"),
                    IvParameterSpec(deviceMasterKey),
                )
                val encryptedDeviceMasterSecret = aesEncryptCipher.doFinal(spaceMasterSecret)
                // A new service is created for every request, each tied to this account id.
                val rtUserService = repository.rtUserServiceFactory.create(account.id)
                rtUserService.submitEncryptedSpaceMasterSecret(EncryptedSpaceMasterSecretReq(
                    account.id.value,
                    encryptedDeviceMasterSecret.toEncodedString(),
                    reg.requestId,
                ))
            }
        }.onFailure(Timber::e)
    }
}
