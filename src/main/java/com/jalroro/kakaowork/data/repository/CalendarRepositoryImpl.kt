/*
 * Keeps a local copy of upcoming calendar reminders for each account, and the UI observes that
 * copy as a Flow. updateReminderItems fetches one account's reminders from its remote service and
 * works out a notification time for each event. It keeps only the times still in the future and
 * replaces that account's stored items with them. updateCalendarRemindersIfNeeded runs that update
 * for every account with calendar reminders and push enabled. It skips any account updated less
 * than 30 minutes ago, using an in-memory map of update times that updateReminderItems fills.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import com.jalroro.kakaowork.data.source.remote.service.CalendarService
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.CalendarRepository
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal class CalendarRepositoryImpl(
    private val calendarServiceFactory: ServiceFactory<CalendarService>,
    private val calendarReminderItemDao: CalendarReminderDao,
    private val lazyAppInfoRepository: Lazy<AppInfoRepository>,
    private val lazyAccountRepository: Lazy<AccountRepository>,
    private val lazyAccountSettingRepository: Lazy<AccountSettingRepository>,
    private val appInfoProvider: AppInfoProvider
) : CalendarRepository {

    /**
     * Holds each account's last fetch time, taken from the AppInfoRepository clock. It lives only
     * in memory, so after a restart every account is due again; ConcurrentHashMap lets concurrent
     * updates write it.
     */
    private val lastUpdatedTimes = ConcurrentHashMap<AccountId, Long>()

    override suspend fun deleteReminders(accountId: AccountId) {
        calendarReminderItemDao.deleteByAccount(accountId)
    }

    override suspend fun getSubscribedCalendars(accountId: AccountId): List<Calendar> {
        val service = calendarServiceFactory.create(accountId)
        val reminders = service.getReminders(1, null, null).reminders
        // Gives one calendar per reminder entry; duplicates are not removed.
        return reminders.map { it.calendar }
    }

    override fun observeNotificationItems(): Flow<List<CalendarReminderEntity>> =
        calendarReminderItemDao.observeItems().distinctUntilChanged()

    override suspend fun updateReminderItems(accountId: AccountId, cachingKey: String?) {
        // Any exception from the fetch, the mapping or the sync is logged below and swallowed, so
        // callers never see a failure and the stored items stay as they were.
        runCatching {
            val deviceInfo = "Android/${appInfoProvider.versionName()}/${appInfoProvider.deviceUUID()}"
            val service = calendarServiceFactory.create(accountId)

            val reminders = service.getReminders(7, cachingKey, deviceInfo).reminders
            val currentTimeMills = lazyAppInfoRepository.get().getCurrentTimeMills()
            // Set as soon as the fetch returns, before mapping and sync run, so the 30-minute
            // throttle counts this attempt.
            lastUpdatedTimes[accountId] = currentTimeMills
            reminders
                .map { calendar ->
                    val config = calendar.config.firstOrNull()
                    calendar.items.mapNotNull { item ->
                        val startDate = item.start.date
                        val endDate = item.end.date
                        val startDateTime = item.start.dateTime
                        val endDateTime = item.end.dateTime

                        val isFullDayEvent: Boolean
                        when {
                            startDate != null && endDate != null -> {
                                // A date-only (all-day) event notifies 6 hours before its start,
                                // e.g. a start at midnight gives 18:00 the day before.
                                val checker = Date(startDate.time - (3600000L * 6L)) // 6시간전 CHECK
                                isFullDayEvent = true
                                checker to isFullDayEvent
                            }

                            startDateTime != null && endDateTime != null && config != null -> {
                                // A timed event notifies config.minutes before its start, e.g. 10
                                // minutes before 09:00 gives 08:50.
                                val checker = Date(startDateTime.time - (60000L * config.minutes))
                                isFullDayEvent = false
                                checker to isFullDayEvent
                            }

                            else -> {
                                // An event matching neither shape gets no reminder and is dropped
                                // by mapNotNull.
                                null to false
                            }
                        }.let { (reminder, isFullDay) ->
                            reminder?.takeIf {
                                // Drops reminders whose time is now or already past.
                                it.time > currentTimeMills
                            }?.let {
                                CalendarReminderEntity(
                                    accountId,
                                    item.id,
                                    calendar.calendar,
                                    item.organizer,
                                    item.status,
                                    item.summary,
                                    item.start,
                                    item.end,
                                    item.eventUrl,
                                    it,
                                    isFullDay
                                )
                            }

                        }
                    }

                }.flatten().let {
                    // Passes the full list for this account, even an empty one.
                    calendarReminderItemDao.sync(accountId, it)
                }
        }.onFailure {
            Timber.w(it, "updateReminderItems fail ${it.message}")
        }
    }

    override suspend fun updateCalendarRemindersIfNeeded() {
        val currentTimeMills = lazyAppInfoRepository.get().getCurrentTimeMills()
        lazyAccountRepository.get().getAllAccounts()
            .map { it.accountId }
            .map { it to lazyAccountSettingRepository.get().getAccountSetting(it) }
            .filter { (_, info) ->
                info.pushPrefDto.isEnabledCalendarReminder && info.pushPrefDto.allowPush
            }
            .filter { (accountId, _) ->
                // 30분 이상 지난 것만 업데이트 한다.
                lastUpdatedTimes.getOrDefault(accountId, 0L) + (1000L * 60L * 30L) < currentTimeMills
            }
            .forEach {
                Timber.tag("CAL").d("updateCalendarRemindersIfNeeded : ${it.first}")
                // Accounts run one after another, and because failures are caught inside
                // updateReminderItems, one failing account does not stop the rest.
                updateReminderItems(it.first, null)
            }
    }

    override suspend fun takeRemindersNotificationTime(dateTime: Date) =
        calendarReminderItemDao.takeWithNotificationTime(dateTime)

}
