/*
 * Holds the arguments of one CaptureDescription call so Compose can run it again; invoke replays
 * it with the given composer.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageCaptureInfo

// Restarts CaptureDescription with the caller's changed flags on recomposition.
class ConvoAppBarCaptureDescriptionRestart
    (val info: MessageCaptureInfo, val changed: Int) : Function2<Composer, Int, Unit> {
    // Bit 0 is set on the stored flags, which Compose reads as a forced recomposition rather than
    // a skip.
    override fun invoke(composer: Composer, force: Int): Unit =
        CaptureDescription(info, composer, updateChangedFlags(changed or 1))
}
