/*
 * Emits a screen-cast size from the system display metrics every 200 ms, without end.
 */
package io.teltevio.connectlive

import android.content.res.Resources
import android.util.Size

import io.teltevio.connectlive.utils.VideoCapturerConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Size>.emitScreenSizes() {
    // Runs until the collecting coroutine is cancelled.
    while (true) {
        emit(VideoCapturerConfig.screenCast(Resources.getSystem().displayMetrics))
        delay(200)
    }
}
