/*
 * Composable dropdown item title that shows the given text in the text_on_primary colour resource,
 * resolved on each composition.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R

internal class KwDropDownItemTitle(
    private val title: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = title,
            color = colorResource(R.color.text_on_primary),
        )
    }
}
