/*
 * Turns a post timestamp in seconds into a display label. Under a minute it shows a "just now"
 * text, and under thirty minutes it shows whole minutes. Otherwise it shows today or yesterday
 * with the time of day, or else an abbreviated weekday, date and time. The year appears only for
 * posts from an earlier year. `toLocalDateTime` converts epoch milliseconds to a date-time in the
 * system zone for these date comparisons.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.text.format.DateUtils
import com.jalroro.kakaowork.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Date

object Utils {
    fun elapseTimeFormat(
        context: Context,
        timestamp: Long,
    ): String {
        // The timestamp is in seconds, so it is scaled to milliseconds before conversion.
        val dateTime = toLocalDateTime(timestamp * 1000L)
        // Despite its name, this holds epoch milliseconds, which are passed to both
        // `toLocalDateTime` and `DateUtils`.
        val epochSecond =
            dateTime.atZone(ZoneId.systemDefault()).toInstant()
                .toEpochMilli()
        val now = LocalDateTime.now()
        val nowMillis =
            now.atZone(ZoneId.systemDefault()).toInstant()
                .toEpochMilli()
        // Example: a post 150 s old gives 150, which skips the first branch and prints 150 / 60 =
        // 2 followed by the minutes-ago text. A future timestamp gives a negative value and falls
        // into the first branch.
        val intervalSeconds = (nowMillis - epochSecond) / 1000L

        // The period is measured from today to the post date, so past dates give negative days.
        fun today(period: Period): Boolean {
            return period.years == 0 && period.months == 0 && period.days == 0
        }

        // A post from the previous calendar day gives a period of -1 day.
        fun yesterday(period: Period): Boolean {
            return period.years == 0 && period.months == 0 && period.days == -1
        }

        return when {
            intervalSeconds < 60L -> context.getString(R.string.just_now)
            intervalSeconds < 1800L -> "${(intervalSeconds / 60L)}${context.getString(R.string.min_ago)}"
            else -> {
                when {
                    // This is reached only for posts at least 30 minutes old, so an earlier post
                    // from the same day shows today's label with its time.
                    today(
                        Period.between(
                            LocalDate.now(),
                            toLocalDateTime(epochSecond).toLocalDate()
                        )
                    ) ->
                        "${context.getString(R.string.today)} ${
                            DateUtils.formatDateTime(
                                context,
                                epochSecond,
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        }"

                    yesterday(
                        Period.between(
                            LocalDate.now(),
                            toLocalDateTime(epochSecond).toLocalDate()
                        )
                    ) ->
                        "${context.getString(R.string.yesterday)} ${
                            DateUtils.formatDateTime(
                                context,
                                epochSecond,
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        }"

                    else -> {
                        // The year is shown only when the post falls in an earlier calendar year
                        // than now.
                        val yearFormat =
                            if (LocalDate.now().year > toLocalDateTime(epochSecond).toLocalDate().year)
                                DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_NO_YEAR

                        DateUtils.formatDateTime(
                            context,
                            epochSecond,
                            yearFormat or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or
                                DateUtils.FORMAT_SHOW_TIME
                        )
                    }
                }
            }
        }
    }

    /**
     * The argument is in milliseconds, and `Date(unixTime).time` yields that same value.
     */
    fun toLocalDateTime(unixTime: Long): LocalDateTime {
        return LocalDateTime.ofInstant(
            Instant.ofEpochMilli(Date(unixTime).time),
            ZoneId.systemDefault()
        )
    }
}
