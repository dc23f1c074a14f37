/*
 * Draws a text field's placeholder hint at 16sp in text_black at 30% opacity, lighter than entered
 * text.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

class TextFieldWithDeleteHintContent(private val hint: String) {
  @Composable
  fun Content() {
    Text(
        text = hint,
        style =
            TextStyle(
                color = colorResource(id = R.color.text_black).copy(alpha = 0.3f),
                fontSize = 16.sp,
            ),
    )
  }
}
