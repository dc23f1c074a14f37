package com.kakao.agit

import java.text.DateFormat
import java.util.Date
import java.util.UUID

/**
 * Times of the workboard's server (seconds since the epoch) for the screen and the calendar, and unique file names.
 */
object FileNameUtils {
    /** A server time as the phone's date and time, e.g. for a post's or an image's time. */
    @JvmStatic
    fun formatTime(seconds: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(seconds * 1000L))

    /** A server time in milliseconds, as the calendar takes it. */
    @JvmStatic
    fun formatTimestamp(seconds: Long): Long = seconds * 1000L

    /** A suffix that makes a file name unique, e.g. "1700000000000_3f2a…". */
    @JvmStatic
    fun uniqueSuffix(): String = "${System.currentTimeMillis()}_${UUID.randomUUID()}"
}
