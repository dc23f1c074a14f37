/*
 * Holds a device's push settings as read from or written to JSON, and derives two on/off flags
 * from the list of push event names the device has turned off.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

data class DevicePrefDto(
    @JsonProperty("allow_push")
    val allowPush: Boolean,
    @JsonProperty("enable_do_not_disturb")
    val enableDoNotDisturb: Boolean,
    @JsonProperty("disallow_push_events")
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    val disallowPushEvents: List<String> = emptyList(),
) {
    companion object {
        const val CALENDAR_REMINDER = "calendar_reminder"
        const val TASK_CHANGED = "tasks_changed"
    }

    /**
     * True unless calendar_reminder is in the list, so an empty list gives true; JsonIgnore keeps
     * these flags out of the JSON.
     */
    @JsonIgnore
    val isEnabledCalendarReminder = disallowPushEvents.contains(CALENDAR_REMINDER).not()

    @JsonIgnore
    val isEnabledTaskPush = disallowPushEvents.contains(TASK_CHANGED).not()
}
