package com.jalroro.kakaowork.domain.model.user

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The local date-time placed in the device's time zone.
 */
fun LocalDateTime.toSystemTime(): ZonedDateTime = atZone(ZoneId.systemDefault())

/**
 * Epoch seconds as an Int, the unit of the user's work and vacation times.
 */
fun ZonedDateTime.toEpochSeconds(): Int = toEpochSecond().toInt()
