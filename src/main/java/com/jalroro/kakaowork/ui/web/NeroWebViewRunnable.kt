package com.jalroro.kakaowork.ui.web

import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener

/**
 * Merged runnable bodies; [classId] selects which one runs.
 */
class NeroWebViewRunnable(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
) : Runnable {
    /**
     * Any classId other than 0 takes the audio branch, so both casts must match the chosen id or
     * run() throws ClassCastException.
     */
    override fun run() {
        when (classId) {
            0 -> (first as NeroWebView).loadUrl(second as String)
            else -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val counters = second as DecoderCounters
                // The dispatcher's own call reaches its listener with the counters.
                dispatcher.disabled(counters)
            }
        }
    }
}
