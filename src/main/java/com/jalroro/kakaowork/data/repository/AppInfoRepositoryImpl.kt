/*
 * Serves app-level data: a server-aligned clock, latest version, release notes, notices and an IP
 * check. The clock methods share baseTime under a mutex. The first call fetches server time and
 * stores its offset from elapsed realtime. Later calls derive the time locally from that offset.
 * Fetching the latest version also saves it to a preference.
 */
package com.jalroro.kakaowork.data.repository

import android.os.SystemClock
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.LatestVersion
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.UpdateInfo
import com.jalroro.kakaowork.data.source.remote.service.EtcService
import com.jalroro.kakaowork.data.source.remote.service.EtcServiceNoAuth
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AppInfoRepositoryImpl(
    private val etcServiceFactory: ServiceFactory<EtcService>,
    private val etcServiceNoAuth: EtcServiceNoAuth,
    preferenceProvider: PreferenceProvider
) : AppInfoRepository {

    private val latestVersionPref = preferenceProvider.latestVersion

    private val mutex = Mutex()

    // Offset between server time (ms) and elapsed realtime, fetched once
    private var baseTime: Long? = null

    /**
     * Integer division truncates the milliseconds to whole seconds.
     */
    override suspend fun getCurrentTime(): Long =
        getCurrentTimeMills() / 1000

    /**
     * Example: the server returns 1000 s, which becomes 1_000_000 ms. At elapsedRealtime 5_000 the
     * stored offset is 995_000. A later call at 8_000 returns 1_003_000. The lock keeps concurrent
     * first callers from each fetching and overwriting the offset.
     */
    override suspend fun getCurrentTimeMills(): Long = mutex.withLock {
        baseTime?.run {
            SystemClock.elapsedRealtime() + this
        } ?: etcServiceNoAuth.getCurrentTime().currentTime.times(1000).apply {
            baseTime = this - SystemClock.elapsedRealtime()
        }
    }

    override suspend fun getLatestVersion(): LatestVersion {
        val latestVersion = etcServiceNoAuth.getLatestVersion()

        // save latestVersion
        latestVersionPref.set(latestVersion.latestVersion)

        return latestVersion
    }

    override suspend fun getReleaseNote(id: AccountId): List<UpdateInfo> =
        etcServiceFactory.create(id).getReleaseNotesInfo().releaseNotesInfo

    override suspend fun getAppNotice(id: AccountId): List<UpdateInfo> =
        etcServiceFactory.create(id).getAppNoticesInfo().appNoticesInfo

    override suspend fun fetch() {
        // A failure is only logged, so the saved preference keeps its previous value.
        runCatching { getLatestVersion() }.onFailure { timber.log.Timber.w(it) }
    }

    override suspend fun validateIp(id: AccountId) =
        etcServiceFactory.create(id).validateIp()
}
