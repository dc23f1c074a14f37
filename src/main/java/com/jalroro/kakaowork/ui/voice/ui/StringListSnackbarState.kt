package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.suspendCancellableCoroutine

class StringListSnackbarState {
    val data = SnapshotStateList<SnackbarData>()

    /**
     * Suspends until this entry's continuation is resumed or the caller is cancelled. Each call
     * adds one entry and removes one.
     */
    suspend fun addString(duration: Long, message: String) {
        try {
            suspendCancellableCoroutine { cont ->
                data += SnackbarData(message, duration, cont)
            }
        } finally {
            // Drop the oldest entry once it is resumed or cancelled
            data.removeFirst()
        }
    }
}
