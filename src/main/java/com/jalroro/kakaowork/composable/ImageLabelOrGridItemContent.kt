/*
 * Composable content lambda that picks, on each composition, between an image label and a grid
 * item using the kind fixed at construction, sending the same modifier and string to either.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.main.workboard.components.grid.GridItem

internal class ImageLabelOrGridItemContent(
    private val kind: Int,
    private val modifier: Modifier,
    private val text: String,
) : @Composable () -> Unit {
    // kind 0 renders the image label, any other value a grid item
    @Composable
    override fun invoke() {
        // In the grid branch the text field is passed as imageUrl, so callers using a non-zero
        // kind must put the URL in text.
        when (kind) {
            0 -> ImageExtraTextLabel(modifier = modifier, text = text)
            else -> GridItem(modifier = modifier, imageUrl = text)
        }
    }
}
