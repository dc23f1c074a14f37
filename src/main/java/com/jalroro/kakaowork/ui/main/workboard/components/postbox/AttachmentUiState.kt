/*
 * Represents post attachments as Compose state: media items add a thumbnail and selection order,
 * file items add name, size and a video flag. Each one exposes an observable id, upload state and
 * selection flag; upload starts as Uploading at progress 0.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.random.Random

sealed class AttachmentUiState(
    open val id: MutableState<Long>,
) {
    val uploadState: MutableState<UploadState> =
        mutableStateOf(UploadState.Uploading(0), structuralEqualityPolicy())

    val isSelected: MutableState<Boolean> = mutableStateOf(false, structuralEqualityPolicy())

    sealed class UploadState {
        object Success : UploadState()
        // Changing progress in place is not seen by uploadState readers; assigning a new Uploading
        // with the same progress is also ignored under the structural policy.
        data class Uploading(var progress: Int) : UploadState()
        object Fail : UploadState()
    }

    /**
     * Without an explicit id, each instance draws a random Long; selectedOrder -1 marks no
     * selection.
     */
    data class MediaAttachmentUiState(
        override val id: MutableState<Long> = mutableStateOf(Random.nextLong(), structuralEqualityPolicy()),
        val thumbnailUrl: String,
        val selectedOrder: MutableState<Int> = mutableStateOf(-1, structuralEqualityPolicy())
    ) : AttachmentUiState(
        id
    )

    data class FileAttachmentUiState(
        override val id: MutableState<Long>,
        val fileName: String,
        val fileSize: String,
        val isVideo: Boolean,
    ) : AttachmentUiState(id)
}
