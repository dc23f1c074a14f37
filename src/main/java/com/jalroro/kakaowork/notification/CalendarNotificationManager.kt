/*
 * Builds calendar reminder notifications and keeps them scheduled for every account. Construction
 * starts one collector; calling init starts four more on a main-thread scope. These watch the
 * account list, calendar-change pushes, returns to the foreground and the stored reminder list.
 * Each stream is handed to a helper that receives this manager and works through its internal
 * repositories, channel manager and system services. NextReminderFlow feeds
 * NextReminderAlarmScheduler, which keeps a single pending alarm in lastIntent, and
 * showNotification runs CalendarReminderNotifier when that alarm fires.
 */
package com.jalroro.kakaowork.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.BuildConfig
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.BackgroundDetector
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.CalendarRepository
import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.internal.getUri
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class CalendarNotificationManager(
    internal val context: Context,
    internal val accountSettingRepository: AccountSettingRepository,
    internal val accountRepository: AccountRepository,
    internal val calendarRepository: CalendarRepository,
    internal val appInfoRepository: AppInfoRepository,
    private val infoPushManager: InfoPushManager,
    internal val notificationChannelManager: NotificationChannelManager
) {
    /**
     * Set on the first call to init, so a later call returns early instead of launching the
     * collectors a second time.
     */
    private var initialized = false

    /**
     * Prints the time with the locale's AM/PM marker; printFormat2 drops the marker and is used
     * only for an end time in the same half of the day as its start.
     */
    private val printFormat = SimpleDateFormat("a h:mm", Locale.getDefault())
    private val printFormat2 = SimpleDateFormat("h:mm", Locale.getDefault())
    internal val notificationManager by lazy { NotificationManagerCompat.from(context) }
    internal val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    /**
     * The main dispatcher runs every collector, and the supervisor job keeps one failed child from
     * cancelling the others.
     */
    private val scope = MainScope()

    /**
     * The pending alarm for the next reminder, recorded by NextReminderAlarmScheduler, which cancels
     * it before setting the next; entering or leaving the foreground cancels it in debug builds only.
     */
    internal var lastIntent: PendingIntent? = null

    /**
     * This runs at construction, so the debug-only cancelling of lastIntent works even if init is
     * never called.
     */
    init {
        scope.launch {
            BackgroundDetector.onForeground.collect {
                if (BuildConfig.DEBUG) lastIntent?.let {
                    alarmManager.cancel(it)
                    lastIntent = null
                }
            }
        }
    }

    /**
     * Builds a notification for one reminder but does not post it; the text is replaced by fixed
     * strings when the account's hideMessageType is NO_MESSAGE or NONE.
     */
    internal suspend fun createNotification(
        accountId: AccountId,
        channelId: String,
        calendarNotificationEntity: CalendarReminderEntity
    ): Notification {
        val accountSetting = accountSettingRepository.getAccountSetting(accountId)
        val isHideMessage =
            accountSetting.hideMessageType == HideMessageType.NO_MESSAGE || accountSetting.hideMessageType == HideMessageType.NONE
        // The !! applies to the result of the whole if, so a null summary throws
        // NullPointerException when details are shown.
        val title = if (isHideMessage) {
            context.getString(R.string.title_kakaowork_calendar)
        } else {
            calendarNotificationEntity.summary
        }!!

        val content = if (isHideMessage) {
            context.getString(R.string.calendar_push_content_empty)
        } else {
            if (calendarNotificationEntity.isAllDay) {
                // An all-day reminder must carry start.date and end.date; requireNotNull throws
                // IllegalArgumentException if either is missing.
                val startDate = requireNotNull(calendarNotificationEntity.start.date)
                val endDate = requireNotNull(calendarNotificationEntity.end.date)
                // the end of an all-day event is exclusive, so step back into the last day
                val endCalendar = Calendar.getInstance().apply {
                    time = endDate
                    // Example: a one-day event runs from day D 00:00 to day D+1 00:00, so
                    // endCalendar lands on day D 23:00 and shows day D as the last day.
                    add(Calendar.HOUR, -1)
                }
                val date = endCalendar.time

                // Both years are read in the system zone; only when they differ do both strings
                // include the year, otherwise FORMAT_NO_YEAR hides it.
                val startYear = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(startDate.time),
                    ZoneId.systemDefault()
                ).year
                val endYear = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(date.time),
                    ZoneId.systemDefault()
                ).year

                val startDateStr = DateUtils.formatDateTime(
                    context,
                    startDate.time,
                    if (startYear != endYear) {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                    } else {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                    }
                )
                val endDateStr = DateUtils.formatDateTime(
                    context,
                    date.time,
                    if (startYear != endYear) {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                    } else {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                    }
                )
                // This compares the raw exclusive end, not the adjusted one. A 24-hour event is
                // not greater than DAY_IN_MILLIS and shows one date, while a 48-hour event shows
                // "start - last day".
                if ((endDate.time - startDate.time) > DateUtils.DAY_IN_MILLIS) {
                    "$startDateStr - $endDateStr"
                } else {
                    startDateStr
                }
            } else {
                // A timed reminder must carry start.dateTime and end.dateTime, or requireNotNull
                // throws.
                val startCal = Calendar.getInstance().apply {
                    time = requireNotNull(calendarNotificationEntity.start.dateTime)
                }
                val startAmPm = startCal[Calendar.AM_PM]
                val endCal = Calendar.getInstance().apply {
                    time = requireNotNull(calendarNotificationEntity.end.dateTime)
                }
                val endAmPm = endCal[Calendar.AM_PM]
                // Example: 9:00 to 11:30 gives "AM 9:00 - 11:30", but 11:00 to 13:00 gives "AM
                // 11:00 - PM 1:00", using the default locale's marker text.
                if (startAmPm == endAmPm) {
                    printFormat.format(startCal.time) + " - " + printFormat2.format(endCal.time)
                } else {
                    printFormat.format(startCal.time) + " - " + printFormat.format(endCal.time)
                }
            }
        }

        val builder = NotificationCompat.Builder(context, channelId).apply {
            // Every calendar notification shares this group key, so the system can bundle them
            // together.
            setGroup("NOTIFICATION_GROUP_KEY_CALENDAR")
            setAutoCancel(true)

            setColor(ContextCompat.getColor(context, R.color.accent))
            setSmallIcon(R.drawable.ic_app_noti)
            setContentTitle("📅 $title")
            setContentText(content)
            // The launcher icon is drawn into a bitmap at its intrinsic size; if getDrawable
            // returns null, no large icon is set.
            setLargeIcon(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_launcher
                )?.let {
                    val bitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                    bitmap
                }
            )
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Priority only matters where channels do not apply; otherwise the importance of
            // channelId decides.
            setPriority(NotificationCompat.PRIORITY_MAX)

            val eventUrl = calendarNotificationEntity.eventUrl
            val action = Intent(
                Intent.ACTION_VIEW,
                DeepLinks.generateBrowseUri(accountId, eventUrl)
            ).apply {
                // Restricting the package keeps the view intent for the deep link inside this app.
                setPackage(context.packageName)
            }
            // The request code is the current millis truncated to Int, so PendingIntents made at
            // different moments stay distinct instead of replacing each other.
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), action, PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(pendingIntent)

            // A sound is set only when the account's alarmSound resolves to a URI; otherwise the
            // builder keeps its default.
            accountSetting.alarmSound.getUri(context)?.let {
                setSound(it)
            }
        }

        return builder.build()
    }

    /**
     * When there is no setting or no pushPrefDto, this returns true. Otherwise reminders need both
     * the calendar flag and allowPush.
     */
    internal fun isEnableCalendarReminder(accountSetting: AccountSettingEntity?): Boolean {
        return accountSetting?.pushPrefDto?.let {
            it.isEnabledCalendarReminder && it.allowPush
        } ?: true
    }

    fun init() {
        if (initialized) {
            Timber.tag("CAL")
                .d("CalendarNotificationManager Already initialized.")
            return
        }

        Timber.tag("CAL")
            .d("CalendarNotificationManager initialize.")
        initialized = true

        // Each active account's reminder setting: when it is on, that account's reminders are
        // fetched again.
        scope.launch {
            CalendarNotificationManagerAccountIdsFlow(accountRepository.observeAllAccount())
                .distinctUntilChanged()
                .flatMapLatest { accountIds ->
                    flow { CalendarNotificationManagerFlatMapper(this@CalendarNotificationManager)(this, accountIds) }
                }
                .collect(CalendarNotificationManagerReminderCollector(this@CalendarNotificationManager))
        }

        scope.launch {
            infoPushManager.calendarEventFlow
                .filter { it.second is CustomData.Info.CalendarChanged }
                .map { (accountId, data) -> accountId to data as CustomData.Info.CalendarChanged }
                .collect(CalendarChangedCollector(this@CalendarNotificationManager))
        }

        // Back in the foreground, reminders that may have gone stale are refreshed.
        scope.launch {
            BackgroundDetector.onForeground
                .filter { it }
                .collect(CalendarNotificationManagerCollector(this@CalendarNotificationManager))
        }

        // One exact alarm, always for the next reminder still to come.
        scope.launch {
            NextReminderFlow(calendarRepository.observeNotificationItems(), this@CalendarNotificationManager)
                .distinctUntilChanged()
                .collect { NextReminderAlarmScheduler(this@CalendarNotificationManager)(it) }
        }
    }

    /**
     * Called by AlarmReceiver when a reminder alarm goes off: posts every reminder due at that
     * time.
     */
    fun showNotification(notificationTime: Date) {
        // Launched on the scope, so the caller returns without waiting for the due reminders to be
        // posted.
        scope.launch {
            CalendarReminderNotifier(this@CalendarNotificationManager, notificationTime).notifyDueReminders()
        }
    }
}
