package com.jalroro.kakaowork.ui.mediapicker

// Default no-op handler for media picker events.
public final class NoOpEventHandler : Function1<MediaPickerEvent, Unit> {
    /**
     * Ignores every event, so passing this handler has no effect at all.
     */
    override fun invoke(event: MediaPickerEvent) {
    }
}
