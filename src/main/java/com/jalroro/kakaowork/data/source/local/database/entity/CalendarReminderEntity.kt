/*
 * Holds one account's stored calendar reminder: the event's details, the Date its notification is
 * set for, and whether it is all-day.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.Calendar
import com.jalroro.kakaowork.data.source.remote.model.Organizer
import com.jalroro.kakaowork.data.source.remote.model.Time
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.Date

/**
 * Equality compares all eleven fields, so two reminders with the same id but different
 * notificationTime are unequal.
 */
data class CalendarReminderEntity(
    val accountId: AccountId,
    val id: String,
    val calendar: Calendar,
    val organizer: Organizer,
    val status: String,
    val summary: String,
    val start: Time,
    val end: Time,
    val eventUrl: String,
    val notificationTime: Date,
    val isAllDay: Boolean
)
