package com.jalroro.kakaowork.data.source.remote.model.message

// Which conversations reach the alarm center: all of them, or only those with notifications on.
enum class AlarmCenterPushType {
    ALARM_ALL,
    ALARM_ON
}
