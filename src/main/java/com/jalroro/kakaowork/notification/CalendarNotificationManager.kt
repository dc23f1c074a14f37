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
import com.jalroro.kakaowork.data.source.remote.model.account.AccountState
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.CalendarRepository
import com.jalroro.kakaowork.internal.getUri
import com.jalroro.kakaowork.notification.channel.NotificationChannel
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import timber.log.Timber

class CalendarNotificationManager(
    private val context: Context,
    private val accountSettingRepository: AccountSettingRepository,
    private val accountRepository: AccountRepository,
    private val calendarRepository: CalendarRepository,
    private val appInfoRepository: AppInfoRepository,
    private val infoPushManager: InfoPushManager,
    private val notificationChannelManager: NotificationChannelManager
) {
    /**
     * Ensures init() launches its collectors only once.
     */
    private var initialized = false

    /**
     * printFormat puts the AM/PM marker before the time; printFormat2 omits it and is used for the
     * second half of a same-half-day range.
     */
    private val printFormat = SimpleDateFormat("a h:mm", Locale.getDefault())
    private val printFormat2 = SimpleDateFormat("h:mm", Locale.getDefault())
    private val notificationManager by lazy { NotificationManagerCompat.from(context) }
    private val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    private val scope = MainScope()

    /**
     * Only assigned in debug builds, so this foreground cancel acts only there.
     */
    private var lastIntent: PendingIntent? = null

    init {
        scope.launch {
            BackgroundDetector.onForeground.collect {
                lastIntent?.let {
                    alarmManager.cancel(it)
                    lastIntent = null
                }
            }
        }
    }

    private suspend fun createNotification(
        accountId: AccountId,
        channelId: String,
        calendarNotificationEntity: CalendarReminderEntity
    ): Notification {
        val accountSetting = accountSettingRepository.getAccountSetting(accountId)
        // With either of these hide types, the title and body are replaced with generic strings,
        // so no event details appear.
        val isHideMessage =
            accountSetting.hideMessageType == HideMessageType.NO_MESSAGE || accountSetting.hideMessageType == HideMessageType.NONE
        val title = if (isHideMessage) {
            context.getString(R.string.title_kakaowork_calendar)
        } else {
            calendarNotificationEntity.summary
        }!!

        val content = if (isHideMessage) {
            context.getString(R.string.calendar_push_content_empty)
        } else {
            if (calendarNotificationEntity.isAllDay) {
                val startDate = requireNotNull(calendarNotificationEntity.start.date)
                val endDate = requireNotNull(calendarNotificationEntity.end.date)
                // the end of an all-day event is exclusive, so step back into the last day
                val endCalendar = Calendar.getInstance().apply {
                    time = endDate
                    // Worked example: an all-day event on 3 Mar ends at 4 Mar 00:00; one hour back
                    // gives 3 Mar 23:00, which formats as 3 Mar.
                    add(Calendar.HOUR, -1)
                }
                val date = endCalendar.time

                val startYear = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(startDate.time),
                    ZoneId.systemDefault()
                ).year
                val endYear = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(date.time),
                    ZoneId.systemDefault()
                ).year

                // The year is printed on both dates only when the range crosses a year boundary.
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
                // Uses the raw exclusive end. A one-day event spans exactly one day and shows only
                // its start date; a two-day event spans two days and shows "start - last day".
                if ((endDate.time - startDate.time) > DateUtils.DAY_IN_MILLIS) {
                    "$startDateStr - $endDateStr"
                } else {
                    startDateStr
                }
            } else {
                val startCal = Calendar.getInstance().apply {
                    time = requireNotNull(calendarNotificationEntity.start.dateTime)
                }
                val startAmPm = startCal[Calendar.AM_PM]
                val endCal = Calendar.getInstance().apply {
                    time = requireNotNull(calendarNotificationEntity.end.dateTime)
                }
                val endAmPm = endCal[Calendar.AM_PM]
                // The AM/PM marker is printed once when both times share it, e.g. "PM 2:00 -
                // 3:30"; otherwise both carry it, e.g. "AM 11:00 - PM 1:00".
                if (startAmPm == endAmPm) {
                    printFormat.format(startCal.time) + " - " + printFormat2.format(endCal.time)
                } else {
                    printFormat.format(startCal.time) + " - " + printFormat.format(endCal.time)
                }
            }
        }

        val builder = NotificationCompat.Builder(context, channelId).apply {
            // Same group key as the one passed to updateNotificationChannel when scheduling.
            setGroup("NOTIFICATION_GROUP_KEY_CALENDAR")
            setAutoCancel(true)

            setColor(ContextCompat.getColor(context, R.color.accent))
            setSmallIcon(R.drawable.ic_app_noti)
            setContentTitle("📅 $title")
            setContentText(content)
            setLargeIcon(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_launcher
                )?.let {
                    // setLargeIcon takes a Bitmap, so the launcher drawable is drawn into one at
                    // its intrinsic size. A missing drawable leaves no large icon.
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
            setPriority(NotificationCompat.PRIORITY_MAX)

            val eventUrl = calendarNotificationEntity.eventUrl
            val action = Intent(
                Intent.ACTION_VIEW,
                DeepLinks.generateBrowseUri(accountId, eventUrl)
            ).apply {
                // Restricts resolution of the deep link to this app's own activities.
                setPackage(context.packageName)
            }
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), action, PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(pendingIntent)

            accountSetting.alarmSound.getUri(context)?.let {
                setSound(it)
            }
        }

        return builder.build()
    }

    /**
     * A missing setting or missing push preferences counts as enabled. Both the reminder switch
     * and the overall push switch must be on.
     */
    private fun isEnableCalendarReminder(accountSetting: AccountSettingEntity?): Boolean {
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

        scope.launch {
            accountRepository.observeAllAccount()
                .map {
                    it.mapNotNull {
                        if (it.isAuthenticated && it.accountState == AccountState.ACTIVE) {
                            it.accountId
                        } else {
                            null
                        }
                    }
                }
                .distinctUntilChanged()
                .flatMapLatest { accountIds ->
                    merge(*accountIds.map {
                        accountSettingRepository.getAccountSettingFlow(it)
                            .drop(1)
                    }.toTypedArray())
                }
                .collect {
                    val isFeatureOn =
                        appInfoRepository.isFeatureOn("AND_CALENDAR_INTEGRATION_ISSUE_FIX")
                    // Cancels the account's alarm only while the feature flag is off. With it on,
                    // settings changes do nothing here.
                    if (!isFeatureOn) {
                        if (!it.isEnabledCalendarReminder) {
                            // Alarm intents are keyed by site and user, so each account has at
                            // most one pending reminder alarm.
                            alarmManager.cancel(getAlarmIntent(it.id.siteId, it.id.userId))
                        }
                    }
                }
        }

        scope.launch {
            infoPushManager.calendarEventFlow
                .collect {
                    when (it) {
                        is CalendarEvents -> {
                            val accountId = AccountId(it.siteId, it.userId)
                            Timber.tag("CAL").d("onCalendarEvents: $accountId(${it.events.count()})")
                            calendarRepository.insertEvents(accountId, it.events)
                        }
                        is RefreshCalendarEvent -> {
                            Timber.tag("CAL").d("onRefreshCalendarEvent")
                            calendarRepository.clearAllNotification()
                        }
                    }
                }
        }

        scope.launch {
            calendarRepository.observeNotificationItems()
                .map {
                    // This has side effects. An entity that has started or whose account has
                    // reminders off cancels that account's alarm, clears its stored reminder and
                    // is dropped.
                    it.mapNotNull { entity ->
                        val accountId = AccountId(entity.siteId, entity.userId)
                        val accountSetting = accountSettingRepository.getAccountSetting(accountId)
                        val needRemove =
                            entity.startTime <= System.currentTimeMillis() || !isEnableCalendarReminder(
                                accountSetting
                            )

                        if (needRemove) {
                            Timber.tag("CAL").d("needRemove: $accountId -> $entity")
                            alarmManager.cancel(getAlarmIntent(accountId.siteId, accountId.userId))
                            calendarRepository.clearReminder(accountId.siteId, accountId.userId)
                            null
                        } else {
                            entity
                        }
                    }.sortedBy {
                        // Sorting makes distinctUntilChanged compare lists in a stable order.
                        it.startTime
                    }
                }
                .distinctUntilChanged()
                .collectLatest {
                    // The stored reminder from the last pass, ignored if its account no longer
                    // allows reminders.
                    val notifyingData = calendarRepository.getCalendarReminder()?.takeIf {
                        val accountId = AccountId(it.siteId, it.userId)
                        val accountSetting = accountSettingRepository.getAccountSetting(accountId)
                        isEnableCalendarReminder(accountSetting)
                    }
                    // Returns before anything is rescheduled; stored reminders are left as they
                    // are.
                    if (it.isEmpty()) {
                        Timber.tag("CAL").d("nothing to do")
                        return@collectLatest
                    }

                    if (notifyingData == null) {
                        Timber.tag("CAL").d("notifyingData not exist")
                    }

                    // The list is already sorted by startTime, so this is its first element.
                    var minimumEntity = it.minByOrNull {
                        it.startTime
                    }
                    val channelId: String

                    if (notifyingData != null) {

                        Timber.tag("CAL").d("notifyingData exists")
                        var isExistIn = false
                        // Looks for a posted notification whose body bundle carries the stored
                        // reminder's account and calendar id.
                        for (notification in notificationManager.activeNotifications) {
                            val currentNotificationBar =
                                notification.notification.extras.getBundle(NOTIFICATION_BODY) ?: continue
                            val accountId = currentNotificationBar.getParcelable<AccountId>(NOTIFICATION_ACCOUNT_ID) ?: continue
                            val id: String =
                                currentNotificationBar.getString(NOTIFICATION_CALENDAR_ID) ?: continue
                            if (notifyingData.siteId == accountId.siteId && notifyingData.userId == accountId.userId && notifyingData.id == id) {
                                // While that reminder is still on screen, its own entry takes
                                // precedence over the earliest one. The earliest is kept only if
                                // it is no longer in the list.
                                minimumEntity = it.firstOrNull {
                                    it.siteId == notifyingData.siteId && it.userId == notifyingData.userId && it.id == notifyingData.id
                                } ?: minimumEntity

                                if (minimumEntity != null) {
                                    Timber.tag("CAL").d("calendar is in notification bar so notification update")
                                    // Its start moved later, so the old alarm for that account is
                                    // cancelled before rescheduling.
                                    if (minimumEntity.startTime > notifyingData.startTime) {
                                        alarmManager.cancel(getAlarmIntent(notifyingData.siteId, notifyingData.userId))
                                    }
                                }
                                isExistIn = true
                                break
                            }
                        }

                        if (!isExistIn) {
                            Timber.tag("CAL").d("|||| notifyingData exists but not in notification bar !")
                            // The stored reminder is no longer shown, so it is cleared and the
                            // earliest entity is scheduled afresh.
                            calendarRepository.clearReminder()
                        }
                    }

                    if (minimumEntity == null) {
                        Timber.tag("CAL").d("nothing to do")
                    } else {
                        Timber.tag("CAL").d("setting reminder : $minimumEntity")

                        // The channel is updated for the reminder's account before the
                        // notification is built with its id.
                        channelId =
                            notificationChannelManager.updateNotificationChannel(
                                NotificationChannel.SCHEDULE_REMINDER,
                                "NOTIFICATION_GROUP_KEY_CALENDAR",
                                AccountId(minimumEntity.siteId, minimumEntity.userId)
                            )

                        // Recorded as the current reminder so the next pass can match it against
                        // the notification bar.
                        calendarRepository.insertReminder(
                            minimumEntity.siteId,
                            minimumEntity.userId,
                            minimumEntity
                        )
                        val accountId = AccountId(minimumEntity.siteId, minimumEntity.userId)
                        // Fires at the event's start time with a notification already built now,
                        // so later setting changes apply only when this code runs again.
                        alarmManager.setNotification(
                            accountId,
                            channelId,
                            minimumEntity.startTime,
                            getAlarmIntent(minimumEntity.siteId, minimumEntity.userId),
                            createNotification(accountId, channelId, minimumEntity)
                        )
                        if (BuildConfig.DEBUG) {
                            lastIntent = getAlarmIntent(minimumEntity.siteId, minimumEntity.userId)
                        }
                    }
                }
        }
    }
}
