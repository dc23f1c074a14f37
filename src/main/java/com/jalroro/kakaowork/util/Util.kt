package com.jalroro.kakaowork.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Time helpers: the server sends epoch seconds, the views take epoch milliseconds in the
 * device's zone.
 */
object Util {
    fun timeInMills(timeInSeconds: Number): Long = timeInSeconds.toLong() * 1000

    fun toLocalDateTime(timeInMillis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault())

    fun toLocalDateSecondTime(timeInSeconds: Number): LocalDateTime = toLocalDateTime(timeInMills(timeInSeconds))

    /** The start of the day the time falls on. */
    fun getDayOfDateTime(dateTime: LocalDateTime): LocalDateTime = dateTime.truncatedTo(ChronoUnit.DAYS)

    fun getTime(dateTime: LocalDateTime): Long = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun isToday(timeInMillis: Long): Boolean = toLocalDateTime(timeInMillis).toLocalDate() == LocalDate.now()

    fun isPastYear(timeInMillis: Long): Boolean = toLocalDateTime(timeInMillis).year < LocalDate.now().year
}
