/*
 * Handles broadcasts: boot and app-update events re-initialise calendar notifications, and any
 * other intent is treated as a reminder alarm that carries its trigger time.
 */
package com.jalroro.kakaowork.notification

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import java.util.Date

@AndroidEntryPoint
class AlarmReceiver : Hilt_AlarmReceiver() {

    @Inject
    lateinit var calendarNotificationManager: CalendarNotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base receiver injects calendarNotificationManager during this call, so it must
        // come first.
        super.onReceive(context, intent)

        when( intent.action ) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                Timber.tag("CAL").d("onReceive : ${intent.action}")
                calendarNotificationManager.init()
            }
            else -> {
                val notificationTime = intent.getLongExtra("CALENDAR_REMINDER_TIME", 0L)
                // A missing extra reads as 0L, so such an intent only logs a warning instead of
                // showing a notification dated at the epoch.
                if (notificationTime > 0L) {
                    val date = Date(notificationTime)
                    calendarNotificationManager.showNotification(date)
                }else {
                    Timber.tag("CAL").w("AlarmReceiver : notificationTime is 0L ")
                }
            }
        }
    }
}
