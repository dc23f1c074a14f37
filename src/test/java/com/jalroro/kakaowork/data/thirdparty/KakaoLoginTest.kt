/*
 * Runs the login object under Robolectric and checks how it turns callback-style SDK calls into
 * suspending results and failures. `callApi` returns a delivered value, rethrows a delivered
 * error, and throws `IllegalStateException` when the callback delivers neither. In this
 * environment, asking for the user returns null and asking for the id fails. `registerForLogin`
 * also fails for every login type before it ever calls the preferences lambda.
 */
package com.jalroro.kakaowork.data.thirdparty

import androidx.activity.ComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * KakaoLogin turns the SDK's callbacks into results: a value comes back, a refusal is thrown, and a
 * refused login stops before the session update and the link popup flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KakaoLoginTest {

    @Test
    fun callApiGivesTheValueOrThrowsTheError() = runBlocking {
        // A callback that delivers a value and no error returns that value.
        assertEquals("token", KakaoLogin.callApi<String>("value") { callback -> callback("token", null) })

        val error = IllegalArgumentException("refused")
        try {
            // The delivered error is rethrown as the same type with the same message.
            KakaoLogin.callApi<String>("error") { callback -> callback(null, error) }
            fail()
        } catch (thrown: IllegalArgumentException) {
            assertEquals(error.message, thrown.message)
        }

        try {
            // When neither a value nor an error arrives, the failure is an
            // `IllegalStateException`.
            KakaoLogin.callApi<String>("nothing") { callback -> callback(null, null) }
            fail()
        } catch (thrown: IllegalStateException) {
            // Comparing the exact class means a subclass of `IllegalStateException` would not
            // pass.
            assertEquals(IllegalStateException::class.java, thrown.javaClass)
        }
    }

    @Test
    fun refusedUserRequestGivesNoUserAndNoId() = runBlocking {
        assertNull(KakaoLogin.getKakaoUser())
        assertTrue(runCatching { KakaoLogin.getMyId() }.isFailure)
    }

    @Test
    fun refusedLoginThrowsBeforeTouchingPreferences() = runBlocking {
        // A real, set-up `ComponentActivity` is needed so that `registerForLogin` can be called on
        // it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        for (type in KakaoLogin.Type.values()) {
            val result = runCatching {
                // The lambda stands in for reading preferences and fails the test if it is ever
                // invoked. `error("")` gives it a `Nothing` result so it fits any expected return
                // type.
                type.registerForLogin(activity) { fail("preferences read after a refused login"); error("") }
            }
            assertTrue(result.isFailure)
        }
    }
}
