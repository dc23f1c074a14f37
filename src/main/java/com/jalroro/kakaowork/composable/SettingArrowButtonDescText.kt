/*
 * Shows a button description as one line of black_sub text in the S15Primary style, ending in an
 * ellipsis when too long; called like a composable.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import com.jalroro.kakaowork.R

class SettingArrowButtonDescText(private val buttonDesc : String) {
  @Composable
  operator fun invoke(){
    Text(
      text = buttonDesc, color = colorResource(id = R.color.black_sub), overflow = TextOverflow.Ellipsis, maxLines = 1, style = Styles.S15Primary
    )
  }
}
