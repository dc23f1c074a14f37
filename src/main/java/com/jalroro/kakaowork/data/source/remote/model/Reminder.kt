/*
 * Holds a calendar, Config and Item lists and a use flag, each read from the JSON key of the same
 * name.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Reminder(
    @JsonProperty("calendar") val calendar: Calendar,
    @JsonProperty("config") val config: List<Config>,
    @JsonProperty("items") val items: List<Item>,
    @JsonProperty("use") val use: Boolean
)
