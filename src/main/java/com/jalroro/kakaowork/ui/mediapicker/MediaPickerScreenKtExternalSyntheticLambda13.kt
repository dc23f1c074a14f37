package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickEvent

// Shared no-op event handler; variant selects the expected event type.
public final class MediaPickerScreenKtExternalSyntheticLambda13(val variant: Int) : Function1<Any, Unit> {
    override fun invoke(event: Any) {
        when (variant) {
            // The casts only check the type; a mismatched event throws ClassCastException and
            // nothing else runs.
            0 -> event as MediaPickerEvent
            else -> event as JoinableGridPickEvent
        }
    }
}
