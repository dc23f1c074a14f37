/*
 * Checks where AppInfoProviderImpl gets its util and scrap server URLs: a built-in default until
 * LabPreference's endpoint is set, and that endpoint afterwards.
 */
package com.jalroro.kakaowork.di

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInfoProviderImplTest {
    @Test
    fun utilAndScrapServersFollowTheLabEndpointSettingOnlyWhenItIsSet() {
        val context = RuntimeEnvironment.getApplication()
        // Every call on this proxy throws, so the test fails if either URL lookup reads
        // PreferenceProvider.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceProvider::class.java)) { _, _, _ ->
            error("not used")
        } as PreferenceProvider
        val lab = LabPreference(context, ObjectMapper())
        val appInfo = AppInfoProviderImpl(context, unused, lab)

        assertEquals("https://util.chatapp.example", appInfo.workUtilURL().toString())
        // The endpoint is set after the provider is built and is still seen, so workUtilURL reads
        // the preference on each call.
        lab.endpointPref.set("http://10.0.2.2:8080/")
        assertEquals("http://10.0.2.2:8080/", appInfo.workUtilURL().toString())
        // Once the endpoint is set, scrapURL gives the same URL as workUtilURL.
        assertEquals(appInfo.workUtilURL(), appInfo.scrapURL())
    }
}
