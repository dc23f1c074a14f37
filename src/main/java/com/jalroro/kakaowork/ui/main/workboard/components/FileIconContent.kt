/*
 * Wraps a drawable resource id so that invoking the instance inside a composition draws that icon
 * as a 20 dp image.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class FileIconContent(val iconRes: Int) {
  @Composable
  operator fun invoke() {
    Image(
      painter = painterResource(iconRes),
      contentDescription = null,
      modifier = Modifier.size(20.dp)
    )
  }
}
