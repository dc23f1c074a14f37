/*
 * Publishes a download progress value to the view model's progress holder.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

fun DocViewerViewModel.postDownloadProgress(progress: Int) {
    _downloadProgress.postValue(progress)
}
