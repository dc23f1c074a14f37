/*
 * Checks EndPointProvider against in-memory preferences, proxies and a counting endpoint service.
 * A fetched set is stored per space, and later requests for that space are served from the store
 * without another fetch. When the fetch fails, a stored copy is used if one exists; otherwise the
 * built-in set is used and then stored.
 */
package com.jalroro.kakaowork.data.host

import android.app.Application
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.source.remote.SpaceId
import com.jalroro.kakaowork.data.source.remote.service.EndpointService
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Where the per-space hosts come from: the server, then the stored copy, then the built-in set. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndPointProviderTest {
    /**
     * An in-memory preference whose isSet is always true. asFlow emits only the value current when
     * it is called.
     */
    private class Stored<T>(var value: T) : NeroPreference<T> {
        override fun get() = value
        override fun set(value: T) { this.value = value }
        override fun delete() = Unit
        override fun isSet() = true
        override fun compute(f: (T) -> T) = set(f(value))
        override fun asFlow(): Flow<T> = flowOf(value)
    }

    /**
     * stored holds each space's preference and calls records every fetched space id. While served
     * is null, each fetch throws IOException.
     */
    private val stored = HashMap<Long, Stored<Endpoints>>()
    private val calls = ArrayList<Long>()
    private var served: Endpoints? = null

    /**
     * Builds the six endpoint fields from one host, with the third left empty.
     */
    private fun endpoints(host: String) = Endpoints(host, "$host/cdn", "", "wss://$host", "$host/meet", "$host/iam")

    private fun provider(): EndPointProvider {
        // Any method whose name starts with "endpoints" gets the Stored for its first argument,
        // created holding Endpoints.EMPTY. Any other method fails the check, so the test also
        // shows the provider uses nothing else.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceProvider::class.java)) { _, method, args ->
            check(method.name.startsWith("endpoints")) { "not used: ${method.name}" }
            stored.getOrPut(args[0] as Long) { Stored(Endpoints.EMPTY) }
        } as PreferenceProvider
        val appInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppInfoProvider::class.java)) { _, _, _ -> null } as AppInfoProvider
        val service = object : EndpointService {
            // The overload without a space fetches as space 0, so it is recorded in calls too.
            override suspend fun getEndpoints(): Endpoints = getEndpoints(SpaceId(0L))
            override suspend fun getEndpoints(spaceId: SpaceId): Endpoints {
                calls += spaceId.value
                return served ?: throw IOException("offline")
            }
        }
        // The Lazy throws if the repository is ever resolved, which fails the test.
        val flags = FeatureFlagProvider(dagger.Lazy<SpaceRepository> { error("not used") })
        return EndPointProvider(appInfo, prefs, service, flags)
    }

    @Test
    fun fetchedEndpointsAreStoredAndLaterCallsForTheSpaceComeFromTheCache() = runBlocking {
        served = endpoints("https://a.example")
        val provider = provider()

        // The first request fetches. The second returns the first set even though served has
        // changed, and calls shows a single fetch.
        assertEquals(served, provider.endpoints(7L))
        served = endpoints("https://b.example")
        assertEquals(endpoints("https://a.example"), provider.endpoints(7L))
        assertEquals(listOf(7L), calls)
        assertEquals(endpoints("https://a.example"), stored.getValue(7L).get())
    }

    @Test
    fun aFailedFetchFallsBackToTheStoredCopyOrElseToTheBuiltInSetWhichIsThenStored() = runBlocking {
        // served stays null, so every fetch fails. Space 8 falls back to its stored copy, and
        // space 9, which only has EMPTY, gets the built-in set.
        stored[8L] = Stored(endpoints("https://kept.example"))
        val provider = provider()

        assertEquals(endpoints("https://kept.example"), provider.endpoints(8L))
        val builtIn = provider.endpoints(9L)
        assertEquals("https://teamspace.example", builtIn.http)
        assertEquals("wss://anchorage.teamspace.example/socket/websocket", builtIn.wss)
        assertEquals(builtIn, stored.getValue(9L).get())
    }
}
