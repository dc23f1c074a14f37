/*
 * Runs doc viewer preparation and turns known server error codes into UI events; any other failure
 * is only logged.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError

import timber.log.Timber

suspend fun DocViewerViewModel.handlePrepareDocViewerError() {
    // Success needs no handling here, so only onFailure is attached.
    runCatching { docViewerLoader.prepareDocViewer() }
        .onFailure { error ->
            Timber.w(error)

            // Only a NeroError carries a code; any other error type, or an unlisted code, emits no
            // event.
            if (error is NeroError) {
                when (error.code) {
                    "invalid_token",
                    "token_expired" -> _eventFlow.emit(DocViewerViewModel.UiEvent.TokenError)
                    "file_size_limit" -> _eventFlow.emit(DocViewerViewModel.UiEvent.ShowError(R.string.error_file_size_limit))
                    "drm_file_no_permission" -> _eventFlow.emit(DocViewerViewModel.UiEvent.ShowError(R.string.error_drm_file_no_permission))
                }
            }
        }
}
