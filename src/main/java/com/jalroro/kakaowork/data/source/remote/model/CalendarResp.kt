/*
 * Maps the "_code", "_message" and "reminders" keys of a calendar reply to a code, a message and a
 * Reminder list.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CalendarResp(
    @JsonProperty("_code") val code: Int,
    @JsonProperty("_message") val message: String,
    @JsonProperty("reminders") val reminders: List<Reminder>,
)
