/*
 * Checks how RedirectViewModel's getBrowserType turns a link and an optional requested WebType
 * into a pair of view type and address. FakeWebRepository serves a fixed meta response and SSO
 * entry address, throws when either is null, and counts meta requests so a test can show the
 * lookup was skipped. The account repository is a bare proxy that returns null for every call.
 * Each browse builds a fresh view model and blocks on the suspend call.
 */
package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.data.source.remote.model.web.HandoverDto
import com.jalroro.kakaowork.data.source.remote.model.web.SSOMetaDto
import com.jalroro.kakaowork.data.source.remote.model.web.ViewTypeMetaDto
import com.jalroro.kakaowork.data.source.remote.model.web.WebMetaResp
import com.jalroro.kakaowork.domain.model.web.WebType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WebRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RedirectViewModelTest {

    private val url = "https://board.example.com/page"
    private val authorizeUrl = "https://auth.example.com/handover"

    /**
     * A null meta or ssoUrl makes the matching call throw IllegalStateException, which is how the
     * tests simulate failed lookups.
     */
    private class FakeWebRepository(
        private val meta: WebMetaResp?,
        private val ssoUrl: String?,
    ) : WebRepository {
        /**
         * Counted before the call can throw, so failed lookups count too.
         */
        var metaRequests = 0
        override suspend fun getWebMeta(url: String?): WebMetaResp {
            metaRequests++
            return meta ?: throw IllegalStateException("no meta")
        }
        override suspend fun getSsoEntryUrl(url: String?): String = ssoUrl ?: throw IllegalStateException("no sso")
    }

    /**
     * sso sets the meta's SSO flag. The handover carries authorizeUrl with a null first field.
     * title and showUrl are the view-type flags that decide whether the bar is shown.
     */
    private fun meta(viewType: String, title: Boolean = false, showUrl: Boolean = false, sso: Boolean = true) =
        WebMetaResp(SSOMetaDto(sso), HandoverDto(null, authorizeUrl), ViewTypeMetaDto(viewType, title, showUrl))

    /**
     * The account proxy answers null to every method.
     */
    private fun model(web: WebRepository) = RedirectViewModel(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, _, _ -> null }
            as AccountRepository,
        web,
    )

    private fun browse(web: WebRepository, link: String = url, type: WebType? = null) =
        runBlocking { model(web).getBrowserType(link, type) }

    @Test
    fun whiteListedHostsOpenOutsideWithoutAskingForMeta() {
        val web = FakeWebRepository(meta("inapp"), "sso")
        // Both white-listed hosts open externally with the link unchanged, and the zero count
        // proves the server was never asked for meta.
        assertEquals(WebType.EXTERNAL to "https://docs.google.com/d/1", browse(web, "https://docs.google.com/d/1"))
        assertEquals(WebType.EXTERNAL to "https://www.youtube.com/watch", browse(web, "https://www.youtube.com/watch"))
        assertEquals(0, web.metaRequests)
    }

    @Test
    fun theServerViewTypePicksTheBarUnlessTheCallerAsksForTheAppTheme() {
        // Worked cases: "inapp" with title or showUrl gives the bar (INAPP_GNB), "inapp" with
        // neither gives none, and "external" gives EXTERNAL.
        assertEquals(WebType.INAPP_GNB, browse(FakeWebRepository(meta("inapp", title = true), "sso")).first)
        assertEquals(WebType.INAPP_GNB, browse(FakeWebRepository(meta("inapp", showUrl = true), "sso")).first)
        assertEquals(WebType.INAPP_NO_GNB, browse(FakeWebRepository(meta("inapp"), "sso")).first)
        assertEquals(WebType.EXTERNAL, browse(FakeWebRepository(meta("external"), "sso")).first)
        // An unknown view type keeps the caller's type, or the bar when none was asked for.
        assertEquals(WebType.INAPP_NO_GNB, browse(FakeWebRepository(meta(""), "sso"), type = WebType.INAPP_NO_GNB).first)
        assertEquals(WebType.INAPP_GNB, browse(FakeWebRepository(meta(""), "sso")).first)
        // A requested INAPP_APP_THEME wins even over a server type of "external".
        assertEquals(
            WebType.INAPP_APP_THEME,
            browse(FakeWebRepository(meta("external"), "sso"), type = WebType.INAPP_APP_THEME).first
        )
    }

    @Test
    fun theAddressIsTheSsoEntryOrElseTheHandoverAndTheLinkItselfWhenMetaFails() {
        // SSO on with an entry address yields that address. SSO off yields the handover address
        // even though an SSO address is available. SSO on but a failed entry lookup also falls
        // back to the handover address.
        assertEquals("https://sso.example.com/entry", browse(FakeWebRepository(meta("inapp"), "https://sso.example.com/entry")).second)
        assertEquals(authorizeUrl, browse(FakeWebRepository(meta("inapp", sso = false), "unused")).second)
        assertEquals(authorizeUrl, browse(FakeWebRepository(meta("inapp"), null)).second)
        // When the meta lookup itself fails, the link is returned unchanged, with the requested
        // type or INAPP_GNB when none was requested.
        assertEquals(WebType.INAPP_NO_GNB to url, browse(FakeWebRepository(null, null), type = WebType.INAPP_NO_GNB))
        assertEquals(WebType.INAPP_GNB to url, browse(FakeWebRepository(null, null)))
    }
}
