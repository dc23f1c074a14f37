/*
 * Supplies the zone and space server endpoints, persisting each fetched value to account
 * preferences and keeping the request Singles in fields. The observe methods return the stored
 * value when it is non-empty, otherwise the request Single, and subscribe to that Single either
 * way so the stored value gets refreshed. The get methods read only the stored prefs and throw on
 * empty values, so an observe call must have succeeded first. clear wipes the stored values and
 * rebuilds the Singles.
 */
package com.jalroro.kakaowork.data.host

import com.jalroro.kakaowork.domain.model.space.SpaceEndPoint
import com.jalroro.kakaowork.domain.model.space.ZoneEndPoint

import app.client.core.data.source.remote.service.SpaceEndPointService
import app.client.core.data.source.remote.service.ZoneEndPointService
import app.client.core.domain.preference.AccountRepository
import app.client.core.domain.preference.Pref
import app.client.core.domain.provider.AppInfoProvider
import app.client.core.domain.provider.EndPointProvider
import app.common.rx.cacheWithInit

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class EndPointProviderImpl(
    private val appInfoProvider: AppInfoProvider,
    private val prefs: AccountRepository,
    private val zoneEndPointService: ZoneEndPointService,
    private val spaceEndPointService: SpaceEndPointService
) : EndPointProvider {
    class NotLoggedInException() : IllegalStateException("not logged in")

    private var zoneEndPoint: Single<ZoneEndPoint> = fetchZoneEndPoint()
    /**
     * Keyed by space id; observeSpaceEndPoint fills it and clear empties it.
     */
    private var spaceEndPoint: Map<Long, Single<SpaceEndPoint>> = emptyMap()

    /**
     * The default argument is evaluated on each call, so it follows whatever space id is currently
     * in the account pref.
     */
    private fun getSpaceEndPointPref(spaceId: Long = getSpaceId()) =
        prefs.getSpaceEndPointPref(spaceId)

    // Serves the cached endpoint when present, while the shared request runs in the background
    override fun observeZoneEndPoint(): Single<ZoneEndPoint> =
        Single.defer {
            /**
             * Errors from this side subscription are only logged and never reach the caller of the
             * returned Single.
             */
            zoneEndPoint.subscribeBy(Timber::e)
            val cached = getZoneEndPointPref().get()

            if (cached.isEmpty) zoneEndPoint
            else Single.just(cached)
        }

    override fun observeSpaceEndPoint(): Single<SpaceEndPoint> =
        Single.defer {
            val spaceId = getSpaceId()
            val spaceEndPoint = spaceEndPoint[spaceId]
                ?: fetchSpaceEndPoint(spaceId).also {
                    // Replaces the whole map, so only the Single for the current space is kept and
                    // switching spaces drops the previous one.
                    spaceEndPoint = mapOf(spaceId to it)
                }
            val cached = getSpaceEndPointPref(spaceId).get()

            // Subscribed even when the cached value is returned, so the request still runs and
            // rewrites the pref on success.
            spaceEndPoint.subscribeBy(Timber::e)

            if (cached.isEmpty) spaceEndPoint
            else Single.just(cached)
        }

    override fun clear(): Completable =
        Completable.fromAction {
            // Once the prefs are wiped, the get methods throw until the endpoints are fetched and
            // stored again.
            getZoneEndPointPref().delete()
            prefs.clearSpaceEndPoints()

            // Reset Singles
            zoneEndPoint = fetchZoneEndPoint()
            spaceEndPoint = emptyMap()

            Timber.d("clear all endpoint")
        }

    /**
     * Reads only the stored pref; an empty string counts as not synced, and error throws
     * IllegalStateException.
     */
    override fun getHttpUrl(): String =
        getSpaceEndPointPref().get().http
            .takeIf(String::isNotEmpty)
            ?: error("has not yet been synced.")

    override fun getWssUrl(): String =
        getSpaceEndPointPref().get().wss
            .takeIf(String::isNotEmpty)
            ?: error("has not yet been synced.")

    /**
     * Falls back to the zone value; for example, an empty space kageCdn and a set zone kageCdn
     * give the zone one, and both empty throw.
     */
    override fun getKageCdnUrl(): String =
        getSpaceEndPointPref().get().kageCdn.takeIf(String::isNotEmpty)
            ?: getZoneEndPointPref().get().kageCdn.takeIf(String::isNotEmpty)
            ?: error("has not yet been synced.")

    override fun getMeetingUrl(): String =
        getSpaceEndPointPref().get().meeting
            .takeIf(String::isNotEmpty)
            ?: error("has not yet been synced.")

    override fun getZoneHttpUrl(): String =
        getZoneEndPointPref().get().http
            .takeIf(String::isNotEmpty)
            ?: error("has not yet been synced.")

    private fun fetchSpaceEndPoint(
        spaceId: Long
    ): Single<SpaceEndPoint> =
        spaceEndPointService.getEndPoint(spaceId)
            .map { it.toSpaceEndPoint() }
            .doOnSuccess { getSpaceEndPointPref(spaceId).set(it) }
            .subscribeOn(Schedulers.io())
            .cacheWithInit()

    fun fetchZoneEndPoint(): Single<ZoneEndPoint> =
        Single.defer { zoneEndPointService.getEndPoint(appInfoProvider.zone) }
            .map { it.toZoneEndPoint() }
            .doOnSuccess { getZoneEndPointPref().set(it) }
            .doOnError { e ->
                if (e is NeroError) {
                    Timber.e(e)
                    getZoneEndPointPref().delete()
                    prefs.clearSpaceEndPoints()
                }
            }
            .subscribeOn(Schedulers.io())
            .cacheWithInit()

    /**
     * Used by getSpaceEndPointPref's default argument and by observeSpaceEndPoint to pick the
     * space.
     */
    fun getSpaceId(): Long =
        prefs.getAccountPref().get().space.id

    fun getZoneEndPointPref(): Pref<ZoneEndPoint> {
        return prefs.getZoneEndPointPref()
    }
}
