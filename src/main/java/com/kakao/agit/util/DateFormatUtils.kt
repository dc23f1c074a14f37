package com.kakao.agit.util

import java.util.Calendar

object DateFormatUtils {
    /** The day of the month (1–31) of a server time in seconds, in the device's time zone. */
    @JvmStatic
    fun getDateOnly(seconds: Long): Int = Calendar.getInstance().apply {
        timeInMillis = seconds * 1000L
    }[Calendar.DATE]
}
