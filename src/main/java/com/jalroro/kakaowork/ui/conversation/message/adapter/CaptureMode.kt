package com.jalroro.kakaowork.ui.conversation.message.adapter

/** Where the message capture (select messages, save as one image) stands. */
enum class CaptureMode {
    READY, START, PAUSE, STOP
}
