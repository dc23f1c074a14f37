/*
 * Resolves the set of service base URLs for a workspace space and builds request URIs from them.
 * Suspending lookups take a per-space mutex, then use the in-memory cache of up to three spaces,
 * and only on a miss ask the remote service. Fetched sets are saved to preferences. A failed fetch
 * falls back to the stored set, then to a built-in set, and the result is put in the cache.
 * Non-suspending readers use only the cache and preferences and take no lock, so they return null
 * or throw when nothing has been stored yet.
 */
package com.jalroro.kakaowork.data.host

import android.net.Uri
import android.util.LruCache
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.source.remote.SpaceId
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.service.EndpointService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class EndPointProvider(
    val appInfoProvider: AppInfoProvider,
    val prefs: PreferenceProvider,
    val endpointService: EndpointService,
    featureFlagProvider: FeatureFlagProvider,
) {
    /**
     * Holds one lock per space id; entries are added on first use and never removed.
     */
    private val mutexes = ConcurrentHashMap<SpaceId, Mutex>()

    // One mutex per space, created on first use
    private val mutex: (SpaceId) -> Mutex = { id ->
        mutexes[id] ?: Mutex().let { create -> mutexes.putIfAbsent(id, create) ?: create }
    }

    /**
     * Keeps endpoints for at most three spaces; on overflow the least recently used space is
     * dropped and must be read again from preferences or the service.
     */
    private val cache: LruCache<SpaceId, Endpoints> = object : LruCache<SpaceId, Endpoints>(3) {
        // Every entry weighs 1, so the LruCache max size of 3 is an entry count.
        override fun sizeOf(key: SpaceId, value: Endpoints): Int = 1
        // Delegates to LruCache's default, which creates nothing, so a miss returns null and
        // callers fall through with the elvis operator.
        override fun create(key: SpaceId): Endpoints? = super.create(key)
        override fun entryRemoved(
            evicted: Boolean,
            key: SpaceId,
            oldValue: Endpoints,
            newValue: Endpoints?,
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    private fun defaultEndpoints(flavor: String, zone: String): Endpoints {
        // Any zone other than "default" fails here with IllegalStateException before the flavor is
        // looked at.
        check(zone == "default") { "default endpoints are not supported for ($zone, $flavor)" }
        // Flavor selects one hard-coded set; an unknown flavor also throws IllegalStateException.
        return when (flavor) {
            "qa" -> Endpoints(
                http = "https://cbt.teamspace.example",
                kakaowork_cdn = "https://assets.mediahub.example",
                cdn = "https://hangar.teamspace.example",
                wss = "wss://anchorage.cbt.teamspace.example/socket/websocket",
                meeting = "https://meeting.cbt.teamspace.example",
                iam = "https://account.cbt.idhub.example",
                workboard = "https://board.cbt.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/rpc"
            )
            "dev" -> Endpoints(
                http = "https://main.dev.teamspace.example",
                cdn = "",
                kakaowork_cdn = "https://assets.mediahub.example",
                wss = "wss://main.dev.teamspace.example/socket/websocket",
                meeting = "https://meeting.dev.teamspace.example",
                iam = "https://account.dev.idhub.example",
                workboard = "https://board.dev.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/rpc"
            )
            "kr2" -> Endpoints(
                http = "https://teamspace.example",
                kakaowork_cdn = "https://assets.mediahub.example",
                cdn = "https://hangar.teamspace.example",
                wss = "wss://anchorage.teamspace.example/socket/websocket",
                meeting = "https://meeting.teamspace.example",
                iam = "https://account.idhub.example",
                workboard = "https://board.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/rpc"
            )
            "real" -> Endpoints(
                http = "https://teamspace.example",
                kakaowork_cdn = "https://assets.mediahub.example",
                cdn = "https://hangar.teamspace.example",
                wss = "wss://anchorage.teamspace.example/socket/websocket",
                meeting = "https://meeting.teamspace.example",
                iam = "https://account.idhub.example",
                workboard = "https://board.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/rpc"
            )
            "sbox" -> Endpoints(
                http = "https://sbox.teamspace.example",
                kakaowork_cdn = "http://sandbox-assets.cloudhub.example",
                cdn = "https://hangar.sbox.teamspace.example",
                wss = "wss://anchorage.sbox.teamspace.example/socket/websocket",
                meeting = "https://meeting.sbox.teamspace.example",
                iam = "https://account.sbox.teamspace.example",
                workboard = "https://board.sbox.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example"
            )
            "stage" -> Endpoints(
                http = "https://stage.teamspace.example",
                kakaowork_cdn = "https://assets.mediahub.example",
                cdn = "https://hangar.stage.teamspace.example",
                wss = "wss://anchorage.stage.teamspace.example/socket/websocket",
                meeting = "https://meeting.stage.teamspace.example",
                iam = "https://account.stage.idhub.example",
                workboard = "https://board.stage.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/rpc"
            )
            "sandbox" -> Endpoints(
                http = "https://main.sandbox.teamspace.example",
                kakaowork_cdn = "http://sandbox-assets.cloudhub.example",
                cdn = "https://hangar.main.sandbox.teamspace.example",
                wss = "wss://anchorage.main.sandbox.teamspace.example/socket/websocket",
                meeting = "https://meeting.sandbox.teamspace.example",
                iam = "https://account.sandbox.idhub.example",
                workboard = "https://board.sandbox.teamspace.example",
                voiceChatMedia = "https://provisioning.rtchub.example/api/v1/rpc"
            )
            else -> throw IllegalStateException("default endpoints are not supported for ($zone, $flavor)")
        }
    }

    /**
     * Parses the http base of the current account's space and lets the caller add a path or query
     * on the builder. It may suspend for the lock and a network fetch.
     */
    suspend fun httpUri(lambda: Uri.Builder.() -> Unit): Uri =
        Uri.parse(
            endpointsForCurrentAccount().http
        ).buildUpon().apply(lambda).build()

    /**
     * Uses the same builder step without suspending; returns null when the space has neither a
     * cached nor a stored set.
     */
    fun cachedHttpUri(function: Uri.Builder.() -> Unit): Uri? =
        storedEndpoints()?.http?.let {
            Uri.parse(it).buildUpon().apply(function).build()
        }

    /**
     * Takes the space id from the local account; the cast throws ClassCastException if that entry
     * is not an Account.
     */
    suspend fun endpointsForCurrentAccount(): Endpoints =
        endpoints(SpaceId((prefs.localAccount.entry as Account).space.id))

    /**
     * The whole lookup runs under the space's mutex. A second caller for the same space waits,
     * then finds the first caller's result in the cache. Callers for other spaces are not blocked.
     */
    suspend fun endpoints(spaceId: SpaceId): Endpoints =
        mutex(spaceId).withLock {
            cache[spaceId]
                ?: retry(Long.MAX_VALUE) {
                    // Space id 0 uses the call without an id; every other id is passed to the
                    // service.
                    runCatching { if (spaceId == SpaceId(0L)) endpointService.getEndpoints() else endpointService.getEndpoints(spaceId) }
                        .onSuccess {
                            // Persists the fresh set on the Default dispatcher before it is
                            // cached.
                            withContext(Dispatchers.Default) {
                                prefs.endpoints(spaceId).set(it)
                            }
                        }
                        // Fall back to the stored endpoints, or the built-in defaults if none are stored
                        .recoverCatching {
                            // Endpoints.EMPTY is what preferences return when nothing was saved
                            // for this space.
                            var fetched = prefs.endpoints(spaceId).get()
                            if (fetched == Endpoints.EMPTY) {
                                appInfoProvider.buildFlavor()
                                appInfoProvider.buildZone()
                                // Saves the built-in set so later failures and storedEndpoints
                                // find a stored value.
                                fetched = defaultEndpoints("real", "default").also { prefs.endpoints(spaceId).set(it) }
                            }
                            fetched
                        }
                        .onSuccess(commit(spaceId))
                        .onFailure {
                            Timber.e(it)
                            delay(500)
                        }
                        .getOrThrow()
                }
        }

    /**
     * Wraps a raw id; 0 goes through the id-less service call above.
     */
    suspend fun endpoints(spaceId: Long): Endpoints = endpoints(SpaceId(spaceId))

    /**
     * The video room kit reads the meeting host from the stored endpoints; nothing stored throws.
     */
    fun getMeetServerUrl(): String = checkNotNull(storedEndpoints()).meeting

    /**
     * Only the kakaowork_cdn, cdn and workboard hosts are checked. For example, if cdn parses to
     * host "a.b", then "A.B" returns true. A URL without a host parses to null and is dropped.
     * With nothing stored, the list is empty and the result is false.
     */
    fun isNeedAuthHeader(host: String): Boolean =
        storedEndpoints()?.run {
            listOf(
                Uri.parse(kakaowork_cdn).host,
                Uri.parse(
                    cdn
                ).host,
                Uri.parse(
                    workboard
                ).host,
            ).filterNotNull()
        }.orEmpty().any { it.equals(host, ignoreCase = true) }

    /**
     * Returned as a function so it can be passed straight to onSuccess.
     */
    private fun commit(
        spaceId: SpaceId,
    ): (Endpoints) -> Unit = {
        cache.put(spaceId, it)
    }

    /**
     * Runs without the mutex and never fetches. The cast throws if the local entry is not an
     * Account.
     */
    fun storedEndpoints(): Endpoints? = (prefs.localAccount.entry as Account).run {
        val spaceId = SpaceId(space.id)
        cache[spaceId] ?: prefs.endpoints(spaceId).get().takeIf { it != Endpoints.EMPTY }?.also {
            // Copies a stored set into the cache, where it counts toward the three-space limit.
            cache.put(SpaceId(space.id), it)
        }
    }
}
