/*
 * Cancels downloads: a null url cancels the download job, removes every tracked download and
 * clears the map, while a url cancels just that one download.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

private suspend fun ImageDetailViewModel.cancelDownload(url: String?) {
    if (url == null) {
        downloadJob.cancel(null)
        fileDownloader.run {
            downloadUrlMap.values.forEach { downloadManager.remove(it.downloadId) }
            downloadUrlMap.clear()
        }
    } else {
        fileDownloader.cancelDownload(url)
    }
}
