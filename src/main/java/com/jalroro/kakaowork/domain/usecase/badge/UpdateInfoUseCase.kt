/*
 * Decides whether the app shows a "new" badge for notices and for release notes, and asks the
 * server to check for a mandatory update. Each badge method fetches its list from the repository
 * and passes it to checkBadgeAvailable with its own pair of preferences and its own day limit. The
 * badge depends on the newest exposed item's update time, the stored seen time and the stored last
 * time. Any exception, whether from the network, date parsing or a missing exposed item, makes the
 * badge method return false.
 */
package com.jalroro.kakaowork.domain.usecase.badge

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.UpdateInfo
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class UpdateInfoUseCase(
    private val repository: AppInfoRepository,
    preferenceProvider: PreferenceProvider
) {
    private val prefNoticeSeenTime: NeroPreference<Long> = preferenceProvider.noticeSeenTime
    private val prefLastNoticeTime: NeroPreference<Long> = preferenceProvider.lastNoticeTime
    private val prefReleaseNoteSeenTime: NeroPreference<Long> = preferenceProvider.releaseNoteSeenTime
    private val prefLastReleaseNoteTime: NeroPreference<Long> = preferenceProvider.lastReleaseNoteTime
    /**
     * Parses the server's updatedAt string in the device's default time zone, so the resulting
     * epoch millis depend on that zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Raw offset in millis, added before converting to days so day boundaries fall at local
     * midnight; for UTC+9 this is 32,400,000.
     */
    private val timeZoneOffset = TimeZone.getDefault().rawOffset

    suspend fun hasNewNotice(id: AccountId): Boolean {
        return runCatching {
            repository.getAppNotice(id).checkBadgeAvailable(
                seenTimePref = prefNoticeSeenTime,
                lastTimePref = prefLastNoticeTime,
                badgeMaintainingPeriodAfterRead = BADGE_MAINTAINING_PERIOD_AFTER_NOTICE_READ
            )
        }.getOrDefault(false)
    }

    suspend fun hasNewReleaseNote(id: AccountId): Boolean {
        return runCatching {
            repository.getReleaseNote(id).checkBadgeAvailable(
                seenTimePref = prefReleaseNoteSeenTime,
                lastTimePref = prefLastReleaseNoteTime,
                badgeMaintainingPeriodAfterRead = BADGE_MAINTAINING_PERIOD_AFTER_RELEASE_NOTE_READ
            )
        }.getOrDefault(false)
    }

    /**
     * Asks the server for the latest and minimum versions again; the stored latest version is
     * renewed, and an unsupported_version error reaches the app's error handling through the
     * network layer like any other. A failure is only logged.
     */
    suspend fun checkMandatoryUpdate() {
        runCatching { repository.getLatestVersion() }.onFailure { timber.log.Timber.w(it) }
    }

    @Throws(ParseException::class)
    private fun List<UpdateInfo>.checkBadgeAvailable(
        seenTimePref: NeroPreference<Long>,
        lastTimePref: NeroPreference<Long>,
        badgeMaintainingPeriodAfterRead: Int
    ): Boolean {
        // Throws NoSuchElementException when no item is exposed; the caller's runCatching turns
        // that into false.
        val updateInfo = first { it.exposure }
        // An unparseable date gives 0, so any nonzero seen time counts as already seen.
        val updateTime = dateFormat.parse(updateInfo.updatedAt)?.time ?: 0L

        val seenTime = seenTimePref.get()
        // A seen time of 0 means the item was never opened.
        return if (seenTime != 0L) {
            if (seenTime >= updateTime) {
                false
            } else {
                val currentTime = System.currentTimeMillis()
                // Counts days from the update time, not from when it was read; with an update on
                // local day D and a limit of 3, the badge shows through D+3 and is gone on D+4.
                if (TimeUnit.MILLISECONDS.toDays(currentTime + timeZoneOffset) >
                    TimeUnit.MILLISECONDS.toDays(updateTime + timeZoneOffset) +
                    badgeMaintainingPeriodAfterRead) {
                    false
                } else {
                    true
                }
            }
        } else {
            // When never seen, the countdown starts at the first check, and a newer update later
            // moves it forward to that update's time.
            if (lastTimePref.get() == 0L) {
                lastTimePref.set(System.currentTimeMillis())
            } else if (lastTimePref.get() < updateTime) {
                lastTimePref.set(updateTime)
            }
            val currentTime = System.currentTimeMillis()
            // Same day rule as above, but measured from the stored last time instead of the update
            // time.
            if (TimeUnit.MILLISECONDS.toDays(currentTime + timeZoneOffset) >
                TimeUnit.MILLISECONDS.toDays(lastTimePref.get() + timeZoneOffset) +
                badgeMaintainingPeriodAfterRead) {
                false
            } else {
                true
            }
        }
    }

    companion object {
        const val BADGE_MAINTAINING_PERIOD_AFTER_NOTICE_READ = 3 // day
        const val BADGE_MAINTAINING_PERIOD_AFTER_RELEASE_NOTE_READ = 7 // day
    }
}
