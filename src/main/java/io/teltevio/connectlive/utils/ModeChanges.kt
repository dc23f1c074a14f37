/*
 * Emits the current audio mode at once, then later modes. On Android 12 and later they come from
 * the mode-changed listener; before that, polling every 500 ms repeats unchanged values, which
 * collectors filter.
 */
package io.teltevio.connectlive.utils

import android.media.AudioManager
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun AudioManager.modeChanges(): Flow<Int> = callbackFlow {
    trySend(mode)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val listener = AudioManager.OnModeChangedListener { trySend(it) }
        // Listener calls arrive on IO dispatcher threads, not the main thread.
        addOnModeChangedListener(Dispatchers.IO.asExecutor(), listener)
        awaitClose { removeOnModeChangedListener(listener) }
    } else {
        // Before Android 12 there is no mode change listener, so the mode is polled.
        while (isActive) {
            delay(500)
            trySend(mode)
        }
    }
}
