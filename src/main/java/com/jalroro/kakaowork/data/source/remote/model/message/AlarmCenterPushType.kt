package com.jalroro.kakaowork.data.source.remote.model.message

/**
 * Which conversations' messages the alarm center pushes: all of them, or only those whose
 * notifications are on.
 */
enum class AlarmCenterPushType {
    ALARM_ALL,
    ALARM_ON,
}
