/*
 * Wraps one attachment DTO as a composable function object that renders it through
 * AttachmentItemUi when invoked.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class AttachmentItemContent(
    private val dto: AttachmentDto
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        AttachmentItemUi(dto)
    }
}
