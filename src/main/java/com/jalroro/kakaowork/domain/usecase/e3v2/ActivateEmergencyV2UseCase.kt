/*
 * Sets up emergency key recovery for the owner's space and returns the chosen E3 level. A random
 * 32-byte master seed encrypts the space private key with AES-GCM, and the seed itself is wrapped
 * with the user's RSA public key. A key derived from the recovery key with PBKDF2 also encrypts
 * the seed. The space plan decides whether the admin upload carries the raw seed or the
 * password-encrypted one. The local space key entry is deleted only after the admin upload
 * returns, and the level is then reported to the E3 repository.
 */
package com.jalroro.kakaowork.domain.usecase.e3v2

import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.AESGCMKeyCrypto
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.SpaceRepository

import java.nio.charset.StandardCharsets
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import okio.ByteString

import org.spongycastle.jce.provider.BouncyCastleProvider

class ActivateEmergencyV2UseCase(
    private val e3KeyProvider: E3KeyProvider,
    private val adminRepository: AdminRepository,
    private val spaceRepository: SpaceRepository,
    private val e3V2Repository: E3V2Repository,
) {
    suspend operator fun invoke(ownerAccount: AccountEntity, recoveryKey: String): E3Level {
        val userSpace = ownerAccount.user
        // admin 계정 / user, space key 조회
        val spaceKey = e3KeyProvider.getSpaceKey(userSpace.spaceId)
        val userKey = e3KeyProvider.getUserKey(userSpace.id)
        // 두 가지 방식으로 space_encrypted_private_key 업로드
        // 1. Space Master Seed로 space_encrypted_private_key 업로드
        val spaceMasterSeed = SecureRandom().generateSeed(32)
        // The IV is the SHA-256 digest of the space id's string bytes, so it is 32 bytes and can
        // be recomputed from the space id alone.
        val spaceMasterIv = ByteString.of(*userSpace.spaceId.toString().toByteArray()).sha256().toByteArray()
        val spacePrivateKey =
            spaceKey.privateKeyPemObjString().toByteArray(StandardCharsets.UTF_8)
        val aesCipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 32-byte seed is used directly as a 256-bit AES key.
        aesCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(spaceMasterSeed, "AES"), IvParameterSpec(spaceMasterIv))
        val encryptedSpaceKey = aesCipher.doFinal(spacePrivateKey).toEncodedString()
        // 2. Public key로 space_master_seed_encrypted_by_user_key 업로드
        val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider())
        rsaCipher.init(Cipher.ENCRYPT_MODE, userKey.publicKey)
        // RSA-OAEP wraps the seed for the user key; ChangeE3LevelUseCase uses the same scheme with
        // the private key to get a seed back.
        val spaceMasterSeedEncryptedByUserKey = rsaCipher.doFinal(spaceMasterSeed).toEncodedString()

        // 플랜에 따라서 다른 값 전달
        val spaceProperty = spaceRepository.getSpaceProperty(ownerAccount.id, userSpace.spaceId)
        // Only an exact "Free" plan string gives LEVEL1; any other value, including "free", gives
        // LEVEL2.
        val e3Level =
            if (spaceProperty.spacePlan == "Free") E3Level.V2_LEVEL1 else E3Level.V2_LEVEL2

        // 키 백업
        // 1. password-based encryption(PBE) 방식으로 space_master_seed 업로드
        val spaceId = "space_id:${userSpace.spaceId}"
        // The salt is the first 16 bytes of SHA-256 over "space_id:<id>", e.g. "space_id:7" for
        // space 7.
        val spacePasswordSalt =
            ByteString.of(*spaceId.toByteArray()).sha256().toByteArray().copyOfRange(0, 16)
        // recovery password
        val iv = ByteString.of(*(recoveryKey + spacePasswordSalt.toEncodedString()).toByteArray()).sha256().toByteArray()
        // PBKDF2-HMAC-SHA256 with 10000 iterations and a 256-bit output yields a 32-byte AES key
        // from the recovery key and salt.
        val recoveryPasswordSecretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
            PBEKeySpec(recoveryKey.toCharArray(), spacePasswordSalt, 10000, 256)
        )
        val encrypter = AESGCMKeyCrypto(recoveryPasswordSecretKey.encoded, iv)
        iv.toEncodedString()
        val pbeEncryptedSpaceMasterSeed = encrypter.encrypt(spaceMasterSeed) as ByteArray

        // admin account emergency 설정
        adminRepository.uploadAndActivateEmergencyV2(
            AccountId(userSpace.id),
            encryptedSpaceKey,
            spaceMasterSeedEncryptedByUserKey,
            spaceMasterSecret = if (e3Level == E3Level.V2_LEVEL1) spaceMasterSeed.toEncodedString() else "",
            smsb = if (e3Level == E3Level.V2_LEVEL2) pbeEncryptedSpaceMasterSeed.toEncodedString() else "",
            smsbKey = ""
        )
        e3KeyProvider.keyStore.deleteEntry(e3KeyProvider.spaceKeyAlias(userSpace.spaceId)) // 업로드 완료한 경우에만 space key 삭제
        // The level is reported after the keystore entry is removed, so if this call throws, the
        // local space key is already gone.
        e3V2Repository.uploadEmergencyKeyV2(ownerAccount, e3Level)
        return e3Level
    }
}
