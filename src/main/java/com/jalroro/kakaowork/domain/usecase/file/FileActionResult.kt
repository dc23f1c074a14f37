/*
 * Result types for what should happen when a file attachment is opened; every case except
 * ShowDocViewer carries showDocViewer, which FileUseCase fills from the space's security viewer
 * setting.
 */
package com.jalroro.kakaowork.domain.usecase.file

sealed class FileActionResult {
    data class Download(val showDocViewer: Boolean) : FileActionResult()
    data class PreventGridDownload(val showDocViewer: Boolean) : FileActionResult()
    data class PreventNormalDownload(val showDocViewer: Boolean) :
        FileActionResult()
    data class IntentLocalFile(
        val fileUrl: String,
        val showDocViewer: Boolean
    ) : FileActionResult()
    data class BigDataAlert(val showDocViewer: Boolean) : FileActionResult()
    data class ShowDocViewer(val convoId: Long, val messageId: Long) : FileActionResult()
}
