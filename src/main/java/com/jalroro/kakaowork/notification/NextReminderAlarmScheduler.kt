/*
 * Keeps at most one exact alarm pending for the next calendar reminder. The PendingIntent for that
 * alarm is stored in the manager's shared lastIntent. Each call first cancels the stored alarm and
 * clears it, so only the reminder passed in stays scheduled. A null reminder just clears it.
 */
package com.jalroro.kakaowork.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.jalroro.kakaowork.common.util.versionedCanScheduleExactAlarms
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import timber.log.Timber

class NextReminderAlarmScheduler(
    private val manager: CalendarNotificationManager
) {
    suspend operator fun invoke(nextReminder: CalendarReminderEntity?) {
        if (nextReminder == null) {
            Timber.tag("CAL").d("no more calendar reminder events")
            manager.lastIntent?.let {
                manager.alarmManager.cancel(it)
                manager.lastIntent = null
            }
            return
        }

        // The current time is read before any work, so the delay below is measured from the start
        // of this call.
        val nowMills = manager.appInfoRepository.getCurrentTimeMills()

        manager.lastIntent?.let {
            manager.alarmManager.cancel(it)
            manager.lastIntent = null
        }

        val target = nextReminder.notificationTime.time

        // The target wall-clock time rides along as an extra for AlarmReceiver.
        val intent = Intent(manager.context, AlarmReceiver::class.java)
            .putExtra("CALENDAR_REMINDER_TIME", target)

        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        // Request code 0 with FLAG_CANCEL_CURRENT means each call replaces any matching broadcast
        // PendingIntent instead of adding a new one.
        val pendingIntent = PendingIntent.getBroadcast(manager.context, 0, intent, flags)

        // Convert the wall-clock delay into the elapsed-realtime clock used by the alarm
        val interval = nextReminder.notificationTime.time - nowMills
        // For example, if now is 12:00:00 and the reminder is at 12:05:00, the interval is 300000
        // ms. With elapsedRealtime at 1000000, the trigger is 1300000.
        val triggerAtMills = SystemClock.elapsedRealtime() + interval
        // If exact alarms are not allowed, nothing is scheduled and lastIntent stays null after
        // the cancel above.
        if (triggerAtMills > 0 && manager.alarmManager.versionedCanScheduleExactAlarms()) {
            Timber.tag("CAL").d("reserve [${nextReminder.notificationTime}] ${nextReminder.summary} ")
            manager.alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerAtMills,
                pendingIntent
            )
            // The intent is stored only when scheduling succeeded, so the next call cancels
            // exactly this alarm.
            manager.lastIntent = pendingIntent
        }
    }
}
