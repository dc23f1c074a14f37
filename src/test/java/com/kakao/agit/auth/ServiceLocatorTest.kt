/*
 * Runs a real sign-in against a local HTTP server that records each request as its path,
 * Authorization header and body. The server answers the hand-over path with a token and any other
 * path with a user id. After initialize exchanges the provided code, the session must hold the
 * token, and a follow-up v3 call must send it. The server is stopped in finally, and the recorded
 * requests are checked afterwards in arrival order.
 */
package com.kakao.agit.auth

import android.app.Application
import android.provider.Settings
import com.kakao.agit.Constants
import com.kakao.agit.SessionManager
import com.kakao.agit.application.Agit
import com.kakao.agit.retrofit.AgitRetrofit
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** Signing in to the workboard: the host app's hand-over code is exchanged for a session, whose token later calls carry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceLocatorTest {
    @Test
    fun handOverCodeSignsInAndLaterCallsCarryTheSessionToken() {
        val requests = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // A missing Authorization header is interpolated as the text null, which the first
            // assertion below expects; an empty body leaves a trailing space, as in the second.
            requests += "$path ${exchange.requestHeaders.getFirst("Authorization")} ${exchange.requestBody.readBytes().decodeToString()}"
            val answer = (if (path == "/api/sessions/handover") """{"token":"T1"}""" else """{"user_id":9}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            Agit.globalApplicationContext = RuntimeEnvironment.getApplication()
            // A phone's id, which the session's device id comes from (Robolectric sets none).
            Settings.Secure.putString(Agit.globalApplicationContext.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
            Constants.baseUrl = "http://127.0.0.1:${server.address.port}/"
            Constants.versionName = "1.0"
            // The provider's code is what appears as code=HANDOVER-7 in the form body checked
            // below.
            ServiceLocator.handoverCodeProvider = { "HANDOVER-7" }
            runBlocking { ServiceLocator.initialize() }
            assertEquals("T1", SessionManager.getInstance().authToken)
            assertEquals(9L, AgitRetrofit.v3Api.api.getAgitUserIdFromKwId(5).blockingFirst().userId)
        } finally {
            server.stop(0)
        }
        // startsWith instead of equals, so any fields the form adds after v=1.0 do not matter; the
        // recorded request is the failure message.
        assertTrue(requests[0], requests[0].startsWith("/api/sessions/handover null code=HANDOVER-7&agent=android&v=1.0"))
        assertEquals("/api/v3/users/kw_id/5 T1 ", requests[1])
    }
}
