/*
 * Draws a tab label as bold, centered 18sp text, in the full text_on_primary color when selected
 * and the alpha_20 variant otherwise, so only the selected tab stands out.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R

class TabItemContent(
    private val selected: Boolean,
    private val title: String
) {
    @Composable
    operator fun invoke() {
        // The color is looked up on each recomposition, so a change of selected updates the label.
        val color = if (selected) {
            colorResource(id = R.color.text_on_primary)
        } else {
            colorResource(
                id = R.color.text_on_primary_alpha_20
            )
        }

        Text(text = title, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}
