package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.AES
import com.jalroro.kakaowork.data.security.Crypto
import com.jalroro.kakaowork.data.security.PrivateKeyCrypto
import com.jalroro.kakaowork.data.security.RSA
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestReq
import com.jalroro.kakaowork.data.source.remote.model.SpkbResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.model.e3.Platform
import com.jalroro.kakaowork.domain.model.e3.genSecret
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import java.io.StringReader
import java.lang.reflect.Proxy
import java.security.GeneralSecurityException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.spongycastle.util.io.pem.PemReader

/** The admin's key recovery: the password backup of the space key and the approval of a device's recovery request. */
@RunWith(RobolectricTestRunner::class)
class AdminRepositoryImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val keyProvider = app.getSharedPreferences("device", 0).let { E3KeyProvider(app, SystemKeyProvider(app, it, it)) }
    private val admin = AccountId(1L)

    // Each service answers only the calls a test names; any other call fails the test.
    private inline fun <reified T> service(crossinline answer: (String, Array<out Any?>) -> Any?): ServiceFactory<T> {
        val proxy = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
        return object : ServiceFactory<T> {
            override fun create(accountId: AccountId): T = proxy
        }
    }

    private fun repository(admin: (String, Array<out Any?>) -> Any? = { name, _ -> error(name) }) = AdminRepositoryImpl(
        service(admin), service { name, _ -> error(name) }, service { name, _ -> error(name) },
        service { name, _ -> error(name) }, service { name, _ -> error(name) }, keyProvider
    )

    @Test
    fun spaceKeyBackupOpensOnlyWithItsPasswordAndRestoresTheKey() {
        val spaceId = 7L
        val spaceKeyPem = keyProvider.createUserKey(700L).privateKeyPemObjString()
        val alias = keyProvider.spaceKeyAlias(spaceId)
        assertNull(repository().spkbExport(spaceId, "password"))

        keyProvider.setPrivateKey(spaceId, spaceKeyPem, alias, alias)
        val exported = repository().spkbExport(spaceId, "password")!!
        val spkb = PemReader(StringReader(exported)).readPemObject().content.toEncodedString()
        // Another key stands in the keystore until the backup is opened.
        keyProvider.setPrivateKey(spaceId, keyProvider.createUserKey(701L).privateKeyPemObjString(), alias, alias)
        val repository = repository { name, _ -> if (name == "getSpkb") SpkbResp(spkb) else error(name) }

        runBlocking {
            try {
                repository.recoverySpaceKey(admin, spaceId, "wrong password")
                fail("a wrong password opened the backup")
            } catch (expected: GeneralSecurityException) {
            }
            repository.recoverySpaceKey(admin, spaceId, "password")
        }
        assertEquals(spaceKeyPem, keyProvider.getSpaceKey(spaceId).privateKeyPemObjString())
    }

    @Test
    fun approvalReturnsTheUsersKeyUnderTheExchangeSecretOfTheRequestingDevice() {
        val spaceKey = keyProvider.createUserKey(702L)
        val userId = 703L
        val userKeyPem = keyProvider.createUserKey(userId).privateKeyPemObjString()
        val secret = genSecret()
        val request = DeviceRecoveryRequestDto(
            5L, 7L, userId, 1L, null, CertifyStatus.CREATED,
            RSA(spaceKey.publicKey).encrypt(secret).toEncodedString(),
            PrivateKeyCrypto(userId, spaceKey.publicKey, null).encrypt(userKeyPem),
            null, "device", 0, 0, Platform.ANDROID
        )
        var approval: DeviceRecoveryRequestReq? = null
        val repository = repository { name, args ->
            when (name) {
                "getRecoveryRequest" -> request
                "approveRecoveryRequest" -> Unit.also { approval = args[1] as DeviceRecoveryRequestReq }
                else -> error(name)
            }
        }

        runBlocking { repository.approveDeviceRecoveryV2(admin, spaceKey.privateKey, 5L) }

        val recovered = AES(secret, Crypto.toIV(userId)).decrypt(approval!!.recoveredCipherUserKey.toDecoded())
        assertEquals(userKeyPem, String(recovered, Charsets.UTF_8))
    }
}
