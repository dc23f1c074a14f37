/*
 * Holds a shared 12-hour formatter with the AM/PM marker first, and a calendar captured once.
 */
package io.teltevio.videoroomkit.helper

import java.time.format.DateTimeFormatter
import java.util.Calendar

object TimeUtil {
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("a hh:mm")
    val today = Calendar.getInstance()
}
