/*
 * Starts a download into the pictures directory for each listed item, then follows each item's
 * progress in list order and passes every reading to emitDownloading. The run ends with Complete,
 * or with Cancel or Error if anything throws.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import android.os.Environment
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformWhile
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun ImageDetailViewModel.downloadAll(scope: CoroutineScope, metaList: List<Downloadable>) {
    // Both phases run inside runCatching, so an empty name, a failed start or a cancellation all
    // end in a single final state.
    val result = runCatching {
        val downloadRequested =
            metaList.map { downloadable ->
                downloadable.name
                    .also { name -> check(name.isNotEmpty()) { "file name is Empty" } }
                    .also { name ->
                        this.fileDownloader.startDownload(
                            downloadable.messageId,
                            downloadable.url,
                            name,
                            Environment.DIRECTORY_PICTURES,
                            true,
                            scope
                        )
                    }
                // The map returns each item unchanged, so the list keeps metaList's order and
                // indexes; an empty name stops any later items from being started.
                downloadable
            }


        // Items are observed one at a time: each flow is collected until a reading outside 0..99,
        // such as 100, arrives, and that reading is still emitted.
        downloadRequested
            .forEachIndexed { index, downloadable ->
                this.fileDownloader.observeDownloadProgress(downloadable.messageId, downloadable.url)
                    .transformWhile { progress -> emitProgress(progress) }
                    .collectLatest { progress ->
                        emitDownloading(downloadable, index, metaList, progress)
                    }
            }
    }
    result.exceptionOrNull()
        ?.let {
            Timber.e(it)
            // Cancellation maps to Cancel and any other exception to Error.
            when (it) {
                is CancellationException -> this._downloadState.tryEmit(DownloadState.Cancel)
                else -> this._downloadState.tryEmit(DownloadState.Error)
            }
        }
    if (result.isSuccess)
        this._downloadState.emit(DownloadState.Complete)
}
