package com.jalroro.kakaowork.ui.mediapicker

// Default no-op handler for media picker events.
public final class MediaPickerScreenKtExternalSyntheticLambda16 : Function1<MediaPickerEvent, Unit> {
    /**
     * Drops every event without side effects or errors.
     */
    override fun invoke(event: MediaPickerEvent) {
    }
}
