package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class SettingRoundButtonDescText(private val buttonDescColorRes : Int,private val buttonDesc : String) {
  @Composable
  operator fun invoke(
    rowScope : RowScope
  ){
    // No width limit is set here, so the ellipsis appears only when the parent restricts the
    // width.
    Text(text = buttonDesc,
      color = colorResource(id = buttonDescColorRes),
      fontSize = 13.sp,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
  }
}
