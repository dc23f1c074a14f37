package com.jalroro.kakaowork.data.source.remote.model.user

// A user's work state now: no hours set, on vacation, on duty or off duty.
enum class WorkTimeStatus {
    NOT_SETTING,
    ON_VACATION,
    ON_DUTY,
    OFF
}
