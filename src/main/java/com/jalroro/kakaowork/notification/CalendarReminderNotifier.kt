/*
 * Shows system notifications for the reminders that the calendar repository returns for one fixed
 * notification time. Each reminder is checked in turn: its event must start after that time, its
 * account must still exist, the account's settings must enable calendar reminders, and the
 * notification permission must be granted. Any failed check skips only that reminder. Skips are
 * logged, except a missing permission, which skips with no log.
 */
package com.jalroro.kakaowork.notification

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.notification.channel.SingleChannel
import java.util.Date
import timber.log.Timber

class CalendarReminderNotifier(
    private val manager: CalendarNotificationManager,
    private val notificationTime: Date
) {
    suspend fun notifyDueReminders() {
        // Every reminder below is compared against this one notificationTime passed in at
        // construction, not the current clock.
        val reminders = manager.calendarRepository.takeRemindersNotificationTime(notificationTime)
        reminders.forEach { calendarReminderEntity ->
            Timber.tag("CAL").d("showNotification : [${calendarReminderEntity.notificationTime}] ${calendarReminderEntity.summary}")

            val account = manager.accountRepository.getAccount(calendarReminderEntity.accountId)
            // A start `date` takes precedence over `dateTime`. If neither is set, startDate is
            // null and the reminder goes to the error branch.
            val startDate = calendarReminderEntity.start.date
                ?: calendarReminderEntity.start.dateTime
            // The start must be strictly later. For example, a start at 10:00 with
            // notificationTime 09:50 is shown, but with notificationTime 10:00 it is skipped.
            if (startDate != null && notificationTime.time < startDate.time) {
                account?.let {
                    val accountSetting = manager.accountSettingRepository.getAccountSetting(it.accountId)
                    val enableCalendarReminder = manager.isEnableCalendarReminder(accountSetting)
                    // The channel id is resolved and logged even when reminders are disabled.
                    val channelId = manager.notificationChannelManager.getChannelId(
                        it,
                        SingleChannel.Calendar,
                        false
                    )
                    Timber.tag("CAL").d("showNotification : CHANNEL_ID : $channelId")
                    if (enableCalendarReminder) {
                        if (ContextCompat.checkSelfPermission(
                                manager.context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val notification = manager.createNotification(
                                account.accountId,
                                channelId,
                                calendarReminderEntity
                            )
                            // The tag is built from the account id and the reminder id, with id 0.
                            // Re-notifying the same reminder replaces its existing notification
                            // rather than adding another.
                            manager.notificationManager.notify(
                                "${calendarReminderEntity.accountId.value}-${calendarReminderEntity.id}",
                                0,
                                notification
                            )
                        }
                    } else {
                        Timber.tag("CAL").w("showNotification : skiped by setting ${accountSetting.pushPrefDto}")
                    }
                } ?: run {
                    Timber.tag("CAL").w("showNotification : account is null id=${calendarReminderEntity.accountId}")
                }
            } else {
                Timber.tag("CAL").e("showNotification : skiped by notificationTimeOver notificationTime=$notificationTime / startTime=${calendarReminderEntity.start}")
            }
        }
    }
}
