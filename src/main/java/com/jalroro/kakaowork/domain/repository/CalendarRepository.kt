/*
 * Declares calendar reminder operations: listing subscribed calendars, updating and deleting
 * reminders per account, and observing or taking reminders by notification time.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.Calendar
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.io.Serializable
import java.util.Date

import kotlinx.coroutines.flow.Flow

interface CalendarRepository {
    /**
     * Has no AccountId parameter, unlike deleteReminders and updateReminderItems, so only the Date
     * selects which reminders come back.
     */
    suspend fun takeRemindersNotificationTime(date: Date): List<CalendarReminderEntity>

    suspend fun deleteReminders(accountId: AccountId)

    suspend fun getSubscribedCalendars(accountId: AccountId): List<Calendar>

    suspend fun updateReminderItems(accountId: AccountId, message: String?)

    fun observeNotificationItems(): Flow<List<CalendarReminderEntity>>
    /**
     * Takes no arguments, which leaves the decision of whether an update is needed to the
     * implementation.
     */
    suspend fun updateCalendarRemindersIfNeeded()
}
