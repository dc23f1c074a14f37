/*
 * Downloads a file into the Pictures directory, then tracks its progress on success, or logs the
 * error and emits a failure toast.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.os.Environment

import com.jalroro.kakaowork.R

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

suspend fun DocViewerViewModel.downloadFileToPictures(
    messageId: Long?,
    fileUrl: String?,
    fileName: String?,
    scope: CoroutineScope
) {
    // A null fileUrl makes requireNotNull throw inside runCatching, so that case also ends in the
    // toast path.
    runCatching {
        fileDownloader.startDownload(
            messageId,
            requireNotNull(fileUrl),
            fileName.orEmpty(),
            Environment.DIRECTORY_PICTURES,
            true,
            scope
        )
    }.onSuccess {
        observeDownloadProgress(messageId, fileUrl.orEmpty())
    }.onFailure {
        Timber.e(it, "fileName : ${uiState.value?.fileName}")
        _eventFlow.emit(DocViewerViewModel.UiEvent.ShowToast(R.string.toast_download_fail))
    }
}
