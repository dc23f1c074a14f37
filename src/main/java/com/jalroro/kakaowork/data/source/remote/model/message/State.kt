package com.jalroro.kakaowork.data.source.remote.model.message

// Where a message being sent stands: still being written, queued, transcoding its video, on its way,
// failed, or sent.
enum class State {
    COMPOSING,
    CREATED,
    TRANSCODING,
    SENDING,
    FAILED,
    SENT
}
