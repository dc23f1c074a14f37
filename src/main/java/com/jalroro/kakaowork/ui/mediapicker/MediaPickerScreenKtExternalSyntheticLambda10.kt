package com.jalroro.kakaowork.ui.mediapicker

// Default no-op handler for media picker events.
public final class MediaPickerScreenKtExternalSyntheticLambda10 : Function1<MediaPickerEvent, Unit> {
    /**
     * Any event passed here is dropped; nothing is recorded or forwarded.
     */
    override fun invoke(event: MediaPickerEvent) {
    }
}
