package com.jalroro.kakaowork.data.source.remote.model.message

// Where a pending send stands: being written, stored, transcoding a video, sending, failed or sent.
enum class State {
    COMPOSING,
    CREATED,
    TRANSCODING,
    SENDING,
    FAILED,
    SENT
}
