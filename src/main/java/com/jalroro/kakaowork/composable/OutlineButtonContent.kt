/*
 * Composable content lambda that captures an OutlineButton's inputs, namely modifier, text, a Coil
 * AsyncImagePainter, colours, enabled flag, a BorderStroke and the click handler, and passes them
 * unchanged on each composition.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter

internal class OutlineButtonContent(
    private val modifier: Modifier,
    private val text: String,
    private val painter: AsyncImagePainter,
    private val contentColor: Color,
    private val enabled: Boolean,
    private val containerColor: Color,
    private val border: BorderStroke,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The painter is a field of this object, so every composition of this one instance hands
        // OutlineButton the same painter object.
        OutlineButton(
            modifier = modifier,
            text = text,
            painter = painter,
            contentColor = contentColor,
            enabled = enabled,
            containerColor = containerColor,
            border = border,
            onClick = onClick,
        )
    }
}
