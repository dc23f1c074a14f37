/*
 * Builds a SplashViewModel over JDK dynamic proxies and one hand-written AppInfoRepository, then
 * polls until completeEvent holds a value or the attempts run out. The app version is whatever the
 * version proxy returns for every call it receives. The server's answer comes from a lambda that
 * returns a LatestVersion or throws. SignOutUseCase and EndPointProvider are real classes, wired
 * to proxies that answer null or Unit, and the AccountRepository proxy is shared between the
 * sign-out use case and the view model.
 */
package com.jalroro.kakaowork.ui.splash

import android.app.Application
import android.os.Looper
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.LatestVersion
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launch version gate: which outcomes let the app go on past the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {

    /**
     * Every interface call is routed to answer with the method name and its arguments, or an empty
     * array when the call has none. The value returned must suit the method's return type, or the
     * proxy throws at the call site.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Whether the splash completes for the app [version] and the server's answer. */
    private fun completes(version: String, answer: () -> LatestVersion): Boolean {
        val accounts = fake<AccountRepository> { _, _ -> null }
        // A plain object, not a proxy: a proxy would wrap the checked NeroError.
        val appInfo = object : AppInfoRepository {
            override suspend fun getLatestVersion() = answer()
            override suspend fun getReleaseNote(accountId: AccountId) = error("unused")
            override suspend fun getAppNotice(accountId: AccountId) = error("unused")
            override suspend fun getCurrentTime() = error("unused")
            override suspend fun getCurrentTimeMills() = error("unused")
            override suspend fun validateIp(accountId: AccountId) = error("unused")
            override suspend fun fetch() = error("unused")
        }
        // The FeatureFlagProvider throws if it is asked anything, so a feature-flag lookup during
        // the check would fail the case.
        val endPoints = EndPointProvider(fake { _, _ -> null }, fake { _, _ -> null }, fake { _, _ -> null }, FeatureFlagProvider { error("unused") })
        // Each collaborator after the account repository answers Unit to every call.
        val signOut = SignOutUseCase(accounts, fake { _, _ -> Unit }, fake { _, _ -> Unit }, endPoints, fake { _, _ -> Unit }, fake { _, _ -> Unit }, fake { _, _ -> Unit })
        // The second argument answers the app version to any method, whatever the method's name.
        val model = SplashViewModel(appInfo, fake { _, _ -> version }, accounts, signOut)
        // The account is read on the IO dispatcher, so the main looper is run until the check ends.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as any completion event is posted. The event's value is not
            // inspected.
            if (model.completeEvent.value != null) return true
            Thread.sleep(10)
        }
        // 200 rounds with a 10 ms sleep give up after roughly two seconds plus looper time, and a
        // splash that never completes reads as false.
        return false
    }

    @Test
    fun aVersionAtOrAboveTheMinimumGoesOn() {
        // The second field is the minimum the cases check against: 1.3.0 equals it and passes.
        // "1.10.0" against "1.9.2" passes only if the parts are compared as numbers, because a
        // plain string comparison would rank "1.10.0" lower.
        assertEquals(true, completes("1.3.0") { LatestVersion("1.4.0", "1.3.0") })
        assertEquals(true, completes("1.10.0") { LatestVersion("1.10.0", "1.9.2") })
    }

    @Test
    fun aFailedCheckGoesOnUnlessTheServerStopsTheApp() {
        // A NeroError with code not_found and a plain exception both still let the splash
        // complete.
        assertEquals(true, completes("1.3.0") { throw NeroError(from = "test", code = "not_found") })
        assertEquals(true, completes("1.3.0") { throw IllegalStateException("offline") })
    }
}
