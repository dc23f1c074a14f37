/*
 * Wraps one progress reading in a Downloading state that carries the item, its index, the list
 * size and the percentage.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel.DownloadState

suspend fun ImageDetailViewModel.emitDownloading(downloadable: Downloadable, index: Int, metaList: List<Downloadable>, progress: Int) {
    val downloading = DownloadState.Downloading(downloadable, index, progress, metaList.size)
    // Other item types emit nothing.
    when (downloadable.type) {
        "image", "video", "workboard" -> _downloadState.emit(downloading)
    }
}
