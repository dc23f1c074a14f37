/*
 * Holds snackbar messages as observable state. Each addString call appends an entry carrying its
 * own continuation, then suspends until that continuation is resumed or the caller is cancelled,
 * and removes the entry afterwards.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.suspendCancellableCoroutine

class StringListSnackbarState {
    val data = SnapshotStateList<SnackbarData>()

    suspend fun addString(duration: Long, message: String) {
        var entry: SnackbarData? = null
        try {
            suspendCancellableCoroutine { cont ->
                val added = SnackbarData(message, duration, cont)
                // Captured so the finally block can remove exactly this entry; removal matches by
                // identity, so an equal message from another call stays.
                entry = added
                data += added
            }
        } finally {
            // Drop this call's entry once it is resumed or cancelled
            entry?.let { added -> data.removeAll { it === added } }
        }
    }
}
