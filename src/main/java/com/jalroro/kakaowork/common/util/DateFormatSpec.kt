/*
 * Formats epoch times for display through Android DateUtils: dateFormat builds a flag set and
 * toString applies it. ProfileWorkTime renders a start-end time range, and ConversationList picks
 * a style by how old the time is.
 */
package com.jalroro.kakaowork.common.util

import android.content.Context
import android.text.format.DateUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Date
import java.util.Locale

import com.jalroro.kakaowork.util.Util

sealed class DateFormatSpec {
    companion object {
        @JvmStatic
        fun dateFormat(year: Boolean, weekday: Boolean): Int {
            var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            if (year) {
                flags = flags or DateUtils.FORMAT_SHOW_YEAR
            }
            if (weekday) {
                flags = flags or DateUtils.FORMAT_SHOW_WEEKDAY
            }
            return flags
        }

        @JvmStatic
        fun toString(flags: Int, timeMillis: Long, context: Context): String {
            return DateUtils.formatDateTime(context, timeMillis, flags)
        }
    }

    class ProfileWorkTime(val startTimeInSeconds: Int?, val endTimeInSeconds: Int?) : DateFormatSpec() {
        fun format(): String {
            // If either bound is missing the result is empty; a bound of zero or less is left out,
            // so a start of 0 gives text beginning with " - ".
            if (startTimeInSeconds == null || endTimeInSeconds == null) {
                return ""
            }
            // "H:mm" prints hours without a leading zero, in the default locale.
            val dateFormat: DateFormat = SimpleDateFormat("H:mm", Locale.getDefault())
            return StringBuilder()
                .apply {
                    if (startTimeInSeconds > 0) {
                        append(dateFormat.format(Date(Util.timeInMills(startTimeInSeconds))))
                    }
                    if (endTimeInSeconds > 0) {
                        append(" - ")
                        append(dateFormat.format(Date(Util.timeInMills(endTimeInSeconds))))
                    }
                }
                .toString()
        }
    }


    class ConversationList(val context: Context, val epoch: Int) : DateFormatSpec() {

        fun format(): String {
            val timeInMillis = Util.timeInMills(epoch)
            return when {
                // A time from today shows only the clock time.
                Util.isToday(timeInMillis) -> {
                    DateFormatSpec.toString(DateUtils.FORMAT_SHOW_TIME, timeInMillis, context)
                }
                else -> {
                    val localDate: LocalDate = Util.toLocalDateTime(timeInMillis).toLocalDate()
                    // The Period runs from today to the given date, so it is negative for the
                    // past. Exactly -1 day with zero years and months means yesterday, which is
                    // shown as a relative span at day resolution.
                    val period = Period.between(LocalDate.now(), localDate)
                    when {
                        period.years == 0 && period.months == 0 && period.days == -1 -> {
                            DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
                                .toString()
                        }
                        // Older dates include the year when Util.isPastYear holds; otherwise they
                        // show month and day only.
                        Util.isPastYear(timeInMillis) -> {
                            val flags = dateFormat(year = true, weekday = false)
                            DateFormatSpec.toString(flags, timeInMillis, context)
                        }
                        else -> {
                            val flags = dateFormat(year = false, weekday = false)
                            DateFormatSpec.toString(flags, timeInMillis, context)
                        }
                    }
                }
            }
        }
    }
}
