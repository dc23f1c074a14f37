package com.jalroro.kakaowork.ui.conversation.message.adapter

/** Where the message capture stands: READY picks the first message, START selects, PAUSE keeps the selection while away, STOP is no capture. */
enum class CaptureMode {
    READY,
    START,
    PAUSE,
    STOP
}
