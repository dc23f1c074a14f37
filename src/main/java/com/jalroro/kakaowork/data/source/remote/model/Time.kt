/*
 * Jackson-mapped time value in which date, date-time and time zone are each nullable and read
 * independently.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * date uses a day-only pattern fixed to the Asia/Seoul zone, while dateTime takes its offset from
 * the string itself (such as +09:00); timeZone is kept as raw text and applied to neither.
 */
data class Time(
    @JsonFormat(
        pattern = "yyyy-MM-dd",
        shape = JsonFormat.Shape.STRING,
        timezone = "Asia/Seoul",
    )
    @JsonProperty("date")
    val date: Date?,
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ssXXX",
        shape = JsonFormat.Shape.STRING,
    )
    @JsonProperty("date_time")
    val dateTime: Date?,
    @JsonProperty("time_zone")
    val timeZone: String?,
)
