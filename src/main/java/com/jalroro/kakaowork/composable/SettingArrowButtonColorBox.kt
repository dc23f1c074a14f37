/*
 * Draws a 32dp square in the color resource passed at construction, clipped to 2dp rounded
 * corners; the object is called like a composable.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

class SettingArrowButtonColorBox(private val buttonColorRes : Int) {
  @Composable
  operator fun invoke(){
    // Clip comes before background, so the fill is cut to the rounded corners.
    Spacer(modifier = Modifier
      .clip(RoundedCornerShape(2.dp))
      .background(colorResource(buttonColorRes), RectangleShape)
      .size(32.dp))
  }
}
