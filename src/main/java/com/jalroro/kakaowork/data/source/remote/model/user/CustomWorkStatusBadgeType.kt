package com.jalroro.kakaowork.data.source.remote.model.user

// The badge on a profile with a custom work status.
enum class CustomWorkStatusBadgeType {
    VACATION_TYPE,
    REMOTE_TYPE
}
