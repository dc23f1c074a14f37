package io.teltevio.videoroomkit.repository

/**
 * Read-state signals; singletons, so each emission carries no data.
 */
sealed class ReadEvent {
    object Read : ReadEvent()
    object UnRead : ReadEvent()
}
