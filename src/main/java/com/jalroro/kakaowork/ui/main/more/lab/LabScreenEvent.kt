/*
 * Lists the actions the lab screen can report. ExcludeBadge carries the new switch state, and
 * every other event is a singleton without data.
 */
package com.jalroro.kakaowork.ui.main.more.lab

sealed interface LabScreenEvent {
    data object UpdateEndpoint: LabScreenEvent
    data object ClearEndpoint: LabScreenEvent
    data class ExcludeBadge(val check: Boolean): LabScreenEvent
    data object KeywordAlarm: LabScreenEvent
    data object DeleteMessageCache: LabScreenEvent
    data object ShowAlarmCenter: LabScreenEvent
    data object OnClose: LabScreenEvent
}
