/*
 * Builds a real StartViewModel for each case from proxy fakes whose answers come from the
 * parameters of step, runs the suspend getCurrentStep with runBlocking, and returns the LoginStep.
 * The account fake records every method name it receives in calls, so a test can check side
 * effects such as clearing an account. The defaults describe signed-in account 7 with no stored
 * tokens, no user key, no pending certification and an UNKNOWN server level. Each case overrides
 * only what it tests.
 */
package com.jalroro.kakaowork.ui.start

import android.app.Application
import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceObject
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which first screen the start screen routes to, from the stored account state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartViewModelTest {

    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Every certification entry built by certify belongs to this account.
     */
    private val accountId = AccountId(7L)
    /**
     * A token pair makes the account count as signed in. Account.EMPTY itself stands in for the
     * empty-token case.
     */
    private val signedIn = Account.EMPTY.copy(authToken = OAuthTokenDto("access", "refresh"))

    private fun step(
        foregroundId: AccountId? = accountId,
        account: Account? = signedIn,
        tokens: List<VerificationToken> = emptyList(),
        userKey: Boolean = false,
        certifyInfo: List<CertifyInfoEntity> = emptyList(),
        e3Level: E3Level = E3Level.UNKNOWN,
        calls: MutableList<String> = mutableListOf(),
    ): LoginStep {
        // Every call is logged before it is answered. Calls other than the two reads get Unit.
        val accounts = fake<AccountRepository> { name, _ ->
            calls += name
            when (name) {
                "getForegroundAccountId" -> foregroundId
                "getAccount" -> account
                else -> Unit
            }
        }
        // Nothing is stored: the preference answers with its default.
        val prefs = fake<SharedPreferences> { name, _ -> if (name == "contains") false else null }
        // The token list preference is a NeroPreferenceObject over the empty SharedPreferences
        // with tokens as its default, so reading the list yields exactly the tokens parameter.
        val preferences = fake<PreferenceProvider> { name, _ ->
            if (name == "getVerificationTokenList") NeroPreferenceObject(prefs, ObjectMapper(), tokens, "tokens", List::class.java)
            else Unit
        }
        // Any method other than the two answered here throws with the method's name, so an
        // unexpected E3 call fails the case.
        val e3 = fake<E3Repository> { name, _ ->
            when (name) {
                "isExistUserKey" -> userKey
                "getCertifyInfoById" -> certifyInfo
                else -> error(name)
            }
        }
        // check throws IllegalStateException with the method name if anything other than
        // checkE3Status is called.
        val e3v2 = fake<E3V2Repository> { name, _ -> check(name == "checkE3Status") { name }; e3Level }
        // Unlike the other proxies, the preference fake is passed in here, so the endpoint
        // provider and the view model read the same preferences.
        val endPoints = EndPointProvider(fake { _, _ -> null }, preferences, fake { _, _ -> null }, FeatureFlagProvider { error("unused") })
        val signOut = SignOutUseCase(accounts, fake { _, _ -> Unit }, fake { _, _ -> Unit }, endPoints, fake { _, _ -> Unit }, fake { _, _ -> Unit }, fake { _, _ -> Unit })
        return runBlocking {
            StartViewModel(accounts, endPoints, e3, preferences, e3v2, signOut).getCurrentStep()
        }
    }

    /**
     * Builds a single pending certification of the given type for account 7. The remaining fields
     * are fixed, and extra is passed only for emergency cases.
     */
    private fun certify(type: CertifyType, extra: EmergencyV1Extra? = null) =
        listOf(CertifyInfoEntity(accountId, 1L, "key", type, 0L, extra))

    @Test
    fun withoutAnAccountTheStoredTokensChooseBetweenSignInAndTheWorkspaces() {
        // No foreground account and no stored tokens gives NeedLogin. A single stored token
        // changes the answer to ShowWorkSpace.
        assertEquals(LoginStep.NeedLogin, step(foregroundId = null))
        val token = VerificationToken(VerificationType.EMAIL, "a@b.c", "token")
        assertEquals(LoginStep.ShowWorkSpace, step(foregroundId = null, tokens = listOf(token)))
    }

    @Test
    fun anAccountWithAnEmptyTokenIsClearedAndSentToTheWorkspaces() {
        val calls = mutableListOf<String>()
        // userKey=true would otherwise complete the start, as the next test shows. An empty token
        // instead clears the account, which the recorded accountClear call proves, and leads to
        // ShowWorkSpace.
        assertEquals(LoginStep.ShowWorkSpace, step(account = Account.EMPTY, userKey = true, calls = calls))
        assertEquals(true, "accountClear" in calls)
    }

    @Test
    fun aStoredUserKeyCompletesTheStart() {
        // V1 alone would require CertifyDeviceV1, as the last test shows, but a stored user key
        // completes the start first.
        assertEquals(LoginStep.Complete, step(userKey = true, e3Level = E3Level.V1))
    }

    @Test
    fun aPendingCertificationWinsOverTheServersLevel() {
        // With the level left at UNKNOWN, an admin certification still routes to
        // CertifyDeviceByAdmin. The emergency case carries its extra into the step unchanged.
        assertEquals(LoginStep.NeedCertification.CertifyDeviceByAdmin, step(certifyInfo = certify(CertifyType.V1_ADMIN)))
        val extra = EmergencyV1Extra(listOf(1L, 2L), "Kim")
        assertEquals(
            LoginStep.NeedCertification.CertifyDeviceByUser(extra),
            step(certifyInfo = certify(CertifyType.V1_EMERGENCY, extra), e3Level = E3Level.V1)
        )
        assertEquals(LoginStep.NeedCertification.CertifyDeviceV2, step(certifyInfo = certify(CertifyType.V2), e3Level = E3Level.V1))
        // A pending V1 entry wins even though the server reports a V2 level.
        assertEquals(LoginStep.NeedCertification.CertifyDeviceV1, step(certifyInfo = certify(CertifyType.V1), e3Level = E3Level.V2_LEVEL2))
    }

    @Test
    fun withoutAPendingCertificationTheServersLevelDecides() {
        // Worked mapping: V1 leads to CertifyDeviceV1, V2_LEVEL2 and V2_LEVEL3 lead to
        // CertifyDeviceV2, and V2_LEVEL1 needs no certification, so the workspaces are shown.
        assertEquals(LoginStep.NeedCertification.CertifyDeviceV1, step(e3Level = E3Level.V1))
        assertEquals(LoginStep.NeedCertification.CertifyDeviceV2, step(e3Level = E3Level.V2_LEVEL2))
        assertEquals(LoginStep.NeedCertification.CertifyDeviceV2, step(e3Level = E3Level.V2_LEVEL3))
        assertEquals(LoginStep.ShowWorkSpace, step(e3Level = E3Level.V2_LEVEL1))
    }
}
