/*
 * Captures a grid's modifier, width, height, item count and item content, then hands all five
 * unchanged to AttachmentsGrid when the object is invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class AttachmentsGridContent(
    private val modifier: Modifier,
    private val width: Dp,
    private val height: Dp,
    private val count: Int,
    private val content: @Composable (() -> Unit)
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        AttachmentsGrid(
            modifier, width, height, count, content
        )
    }
}
