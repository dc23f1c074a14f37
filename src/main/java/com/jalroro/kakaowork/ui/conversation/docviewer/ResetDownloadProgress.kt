/*
 * Zeroes the progress and sets the downloading flag to true.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

fun DocViewerViewModel.resetDownloadProgress() {
    _downloadProgress.postValue(0)
    _isDownloading.postValue(true)
}
