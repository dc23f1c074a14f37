/*
 * Writes a fixed debug line tagged ConferenceService for each LocalScreen it is given, without
 * reading the screen.
 */
package io.teltevio.videoroomkit.service

import android.util.Log
import io.teltevio.connectlive.media.LocalScreen
import java.util.function.Consumer

class ScreenCaptureStopLogger : Consumer<LocalScreen> {
    override fun accept(screen: LocalScreen) {
        Log.d("ConferenceService", "ScreenCapturer stop")
    }
}
