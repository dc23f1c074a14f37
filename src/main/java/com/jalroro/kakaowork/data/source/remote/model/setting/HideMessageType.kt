package com.jalroro.kakaowork.data.source.remote.model.setting

// What a message push shows: everything, no message text, or nothing.
enum class HideMessageType {
    DEFAULT,
    NO_MESSAGE,
    NONE
}
