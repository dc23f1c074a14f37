/*
 * Shows a dropdown title in the text_on_primary color, fully opaque when enabled and faded when
 * disabled.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R

internal class KwDropDown2TextLambda(
    private val title: String,
    private val enabled: Boolean,
) {
    @Composable
    fun Content() {
        Text(
            text = title,
            color =
        colorResource(R.color.text_on_primary).copy(
            alpha =
            when (enabled) {
                // Only the alpha changes, so a disabled title keeps the same hue at 0.4 opacity.
                true -> 1f
                false -> 0.4f
            },
          ),
        )
    }
}
