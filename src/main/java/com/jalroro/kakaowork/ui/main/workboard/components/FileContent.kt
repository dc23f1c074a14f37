/*
 * Bundles an attachment, its action callback, an optional integer and a click handler, and
 * forwards them in the same order to FileUi when composed.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class FileContent(
    private val dto: AttachmentDto,
    private val onAction: (AttachmentDto) -> Unit,
    private val integer: Int?,
    private val onClick: () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        FileUi(dto, onAction, integer, onClick)
    }
}
