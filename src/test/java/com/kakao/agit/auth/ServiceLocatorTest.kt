package com.kakao.agit.auth

import android.app.Application
import android.provider.Settings
import com.kakao.agit.Constants
import com.kakao.agit.SessionManager
import com.kakao.agit.application.Agit
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The workboard's sign-in: the host app's hand-over code is exchanged (unauthenticated) for the session, whose token
 * every later call carries as "Authorization" until the session ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceLocatorTest {
    private class Call(val method: String, val path: String, val authorization: String?, val marker: String?, val body: String)

    private val calls = CopyOnWriteArrayList<Call>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            calls += Call(exchange.requestMethod, exchange.requestURI.path, exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst("@"), body)
            val answer = if (exchange.requestURI.path == "/api/sessions/handover") {
                """{"token":"token-of-${param(body, "code")}","user":{"id":7}}"""
            } else {
                "{}"
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private fun param(form: String, name: String): String? = form.split('&').map { it.split('=', limit = 2) }
        .firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }

    @After
    fun tearDown() {
        server.stop(0)
        SessionManager.getInstance().clear()
    }

    @Test
    fun handoverCodeBecomesTheSessionWhoseTokenLaterCallsCarry() {
        val app = RuntimeEnvironment.getApplication()
        Agit.globalApplicationContext = app
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Constants.baseUrl = "http://127.0.0.1:${server.address.port}/"
        Constants.versionName = "9.9.9"
        ServiceLocator.handoverCodeProvider = { "code-42" }

        runBlocking { ServiceLocator.initialize() }

        val handover = calls.single()
        assertEquals("/api/sessions/handover", handover.path)
        assertNull(handover.authorization)
        assertNull(handover.marker)
        assertEquals("code-42", param(handover.body, "code"))
        assertEquals("9.9.9", param(handover.body, "v"))
        assertEquals(ServiceLocator.sessionsApi.deviceUuid, param(handover.body, "di"))
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".toByteArray()).toString(), ServiceLocator.sessionsApi.deviceUuid)
        assertEquals("token-of-code-42", SessionManager.getInstance().authToken)
        assertEquals(7L, SessionManager.getInstance().currentUser!!.id)

        ServiceLocator.sessionsApi.deleteSessions().blockingFirst()
        assertEquals("DELETE", calls[1].method)
        assertEquals("token-of-code-42", calls[1].authorization)

        SessionManager.getInstance().clear()
        ServiceLocator.sessionsApi.deleteSessions().blockingFirst()
        assertNull(calls[2].authorization)
    }
}
