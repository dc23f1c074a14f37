/*
 * Shows a single-line description in black_sub with the S15Primary style. It is capped at 80dp
 * wide, so longer text ends in an ellipsis instead of pushing neighbouring content aside.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

class SubSettingArrowButtonDescText(private val buttonDesc : String) {
  @Composable
  operator fun invoke(){
    Text(modifier = Modifier.widthIn(max = 80.dp),
      text = buttonDesc,
      color = colorResource(id = R.color.black_sub),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = Styles.S15Primary
    )
  }
}
