/*
 * Bundles snackbar text and duration with the continuation that resumes the waiting coroutine.
 */
package com.jalroro.kakaowork.ui.voice.ui

import kotlinx.coroutines.CancellableContinuation

data class SnackbarData(
    val text: String,
    val duration: Long,
    val continuation: CancellableContinuation<Unit>
)
